/*
 * Pins the pure helpers the screens rely on: phone number formatting, filtering and
 * classification, call-log, chat and refresh time formats, RC4 decryption, MD5 digests, the order
 * signing in MealPageFragment, PayResult parsing and ReqJsonUtils parsing chosen by a callback's
 * type argument. Each test gives concrete inputs and the exact outputs expected; times relative to
 * now are built from the local calendar so the day labels hold on any run.
 */
package com.velvevik.ggdh.rules;

import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.bean.PayResult;
import com.velvevik.ggdh.bean.PhoneBalance;
import com.velvevik.ggdh.net.ReqClassUtils;
import com.velvevik.ggdh.net.ReqJsonUtils;
import com.velvevik.ggdh.net.RequestManager.ReqCallBack;
import com.velvevik.ggdh.ui.fragment.MealPageFragment;
import com.velvevik.ggdh.utils.DateUtil;
import com.velvevik.ggdh.utils.DynamicTimeFormat;
import com.velvevik.ggdh.utils.Encrypt;
import com.velvevik.ggdh.utils.MD5;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.PhoneUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.YXTimeUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.*;

/** The number, time, cipher and parsing rules the jobs rest on. */
public class TextRulesTest extends AppTestCase {

    @Test
    public void numberRulesFormatFilterAndClassifyNumbers() {
        // Mobiles split 3-4-4, a 010 landline splits after three digits, a 0755 landline after
        // four, and null gives an empty string.
        assertEquals("138 0013 8000", PhoneUtil.phoneSubsection("13800138000"));
        assertEquals("010 12345678", PhoneUtil.phoneSubsection("01012345678"));
        assertEquals("0755 12345678", PhoneUtil.phoneSubsection("075512345678"));
        assertEquals("", PhoneUtil.phoneSubsection(null));

        // Spaces, dashes and a +86 prefix are stripped to the bare 11-digit mobile.
        assertEquals("13800138000", PhoneUtil.filterNumber("+86 138-0013-8000"));
        assertEquals("13800138000", PhoneUtil.filterNumber("8613800138000"));
        // The input is 12593 followed by the mobile; that prefix is removed too.
        assertEquals("13800138000", PhoneUtil.filterNumber("1259313800138000"));
        assertEquals("13800138000", PhoneUtil.filterNumber("013800138000"));
        // A tel: prefix is dropped, and input mixing letters with digits gives null.
        assertEquals("10086", PhoneUtil.filterNumber("tel:10086"));
        assertNull(PhoneUtil.filterNumber("abc123"));

        // The area code comes back without its leading 0; a mobile is not an area number and gives
        // null.
        assertEquals("10", PhoneUtil.isAreaNumber("010-12345678"));
        assertEquals("755", PhoneUtil.isAreaNumber("0755 1234 5678"));
        assertNull(PhoneUtil.isAreaNumber("13800138000"));

        // Seven digits are taken after cleaning; a number too short for that gives null.
        assertEquals("1380013", PhoneUtil.isMobile7("+86 138 0013 8000"));
        assertEquals("1380013", PhoneUtil.isMobile7("013800138000"));
        assertNull(PhoneUtil.isMobile7("138001"));

        // Eleven digits with a 13 or 19 start pass; a 128 start, ten digits or null fail.
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        assertTrue(StringUtils.isPhoneNumber("19912345678"));
        assertFalse(StringUtils.isPhoneNumber("12800138000"));
        assertFalse(StringUtils.isPhoneNumber("1380013800"));
        assertFalse(StringUtils.isPhoneNumber(null));
    }

    @Test
    public void dateAndDurationFormatsNameTodayYesterdayWeekdayAndYear() {
        // c is set to today at 9:05, then moved back one day, then two more, so the last value is
        // three days ago.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        long today = c.getTimeInMillis();
        c.add(Calendar.DATE, -1);
        long yesterday = c.getTimeInMillis();
        c.add(Calendar.DATE, -2);
        long threeDaysAgo = c.getTimeInMillis();
        long old = new GregorianCalendar(2020, Calendar.MARCH, 5, 10, 7).getTimeInMillis();

        // dfCallLogd returns a day label and a time, with the hour unpadded; an old date gets a
        // full year-month-day label.
        assertArrayEquals(new String[]{"今天", "9:05"}, DateUtil.dfCallLogd(today));
        assertArrayEquals(new String[]{"昨天", "9:05"}, DateUtil.dfCallLogd(yesterday));
        assertArrayEquals(new String[]{"2020-3-5", "10:07"}, DateUtil.dfCallLogd(old));
        // dfCallLog shows only the time for today, only the label for yesterday, and month-day for
        // an older date.
        assertEquals("9:05", DateUtil.dfCallLog(today));
        assertEquals("昨天", DateUtil.dfCallLog(yesterday));
        assertEquals("3-5", DateUtil.dfCallLog(old));

        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, zero-padded to two digits each.
        assertEquals("01:02:05", DateUtil.formatMiss(3725));
        // Zero seconds reads as not connected; other durations drop zero-leading units, so 65
        // gives 1分5秒.
        assertEquals("未接通", DateUtil.formatMiss2(0));
        assertEquals("1分5秒", DateUtil.formatMiss2(65));
        assertEquals("1小时1分1秒", DateUtil.formatMiss2(3661));

        // Unlike the call-log format, chat time pads the hour to two digits.
        assertEquals("09:05", YXTimeUtil.getChatTime2(context(), today));
        assertEquals("昨天", YXTimeUtil.getChatTime2(context(), yesterday));
        // Within the week a weekday name in the Chinese locale is shown, computed here with the
        // same pattern so the test passes on any weekday.
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(threeDaysAgo)),
                YXTimeUtil.getChatTime2(context(), threeDaysAgo));
        assertEquals("2020-3-5", YXTimeUtil.getChatTime2(context(), old));

        DynamicTimeFormat refreshed = new DynamicTimeFormat("更新于 %s");
        // The pattern's %s receives the day label and padded time.
        assertEquals("更新于 今天 09:05", refreshed.format(new Date(today)));
        assertEquals("更新于 2020-3-5 10:07", refreshed.format(new Date(old)));
    }

    @Test
    public void passwordsDecryptDigestsAndAlipaySignatureAsTheAppUsesThem() throws Exception {
        // A fixed hex ciphertext and key with a known plaintext.
        assertEquals("Plaintext", Encrypt.decry_RC4("BBF316E8D940AF0AD3", "Key"));
        // a password as the server would send it: RC4 with the app's key, hex
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("yxvoip".getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
        StringBuilder hex = new StringBuilder();
        for (byte b : rc4.doFinal("密码abc123".getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        assertEquals("密码abc123", Encrypt.decry_RC4(hex.toString(), "yxvoip"));
        // A three-character input gives null rather than throwing.
        assertNull(Encrypt.decry_RC4("abc", "yxvoip"));

        // Digests come out as 32 lowercase hex characters; the empty input has its own well-known
        // digest.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.encode("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMessageDigest(new byte[0]));

        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit key is made on each run, so no key is stored in the test.
        gen.initialize(2048);
        KeyPair keys = gen.generateKeyPair();
        String order = "app_id=\"1\"&subject=\"会员\"&total_fee=\"9.90\"";
        // sign takes the private key as Base64 of its PKCS#8 encoding and returns a Base64
        // SHA256withRSA signature over the order's UTF-8 bytes, checked below with the public key.
        String sign = MealPageFragment.sign(Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()), order);
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(keys.getPublic());
        verify.update(order.getBytes(StandardCharsets.UTF_8));
        assertTrue(verify.verify(Base64.getDecoder().decode(sign)));
        // Base64 text that is not a key gives null.
        assertNull(MealPageFragment.sign("bm90IGEga2V5", order));
    }

    @Test
    public void alipayResultStringSplitsIntoStatusMemoAndResult() {
        // Each field's value is the text inside its braces; the JSON in result keeps its own inner
        // braces.
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={{\"code\":\"10000\",\"msg\":\"Success\"}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("处理成功", paid.getMemo());
        assertEquals("{\"code\":\"10000\",\"msg\":\"Success\"}", paid.getResult());
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户中途取消", cancelled.getMemo());
        // Empty braces give an empty string.
        assertEquals("", cancelled.getResult());
    }

    @Test
    public void answersParseByTheCallbacksTypeArgument() {
        // Anonymous subclasses keep their type argument in their generic interface, which
        // getCallbackGenericType reads from the class.
        ReqCallBack<String> text = new ReqCallBack<String>() {
            public void onReqSuccess(String result) { }
            public void onReqFailed(String errorMsg) { }
        };
        ReqCallBack<PhoneBalance> bean = new ReqCallBack<PhoneBalance>() {
            public void onReqSuccess(PhoneBalance result) { }
            public void onReqFailed(String errorMsg) { }
        };
        ReqCallBack<List<PhoneBalance.DataBean>> list = new ReqCallBack<List<PhoneBalance.DataBean>>() {
            public void onReqSuccess(List<PhoneBalance.DataBean> result) { }
            public void onReqFailed(String errorMsg) { }
        };
        String json = "{\"code\":0,\"msg\":\"ok\",\"balance\":\"1.50\",\"data\":[{\"name\":\"账户余额\",\"value\":\"1.50元\"}]}";
        // For a String callback the body comes back unchanged.
        assertEquals(json, ReqJsonUtils.parseHttpResult(ReqClassUtils.getCallbackGenericType(text.getClass()), json));

        // For a bean type the JSON fills the bean's fields, nested list included.
        PhoneBalance b = ReqJsonUtils.parseHttpResult(ReqClassUtils.getCallbackGenericType(bean.getClass()), json);
        assertEquals(0, b.code);
        assertEquals("1.50", b.balance);
        assertEquals("1.50元", b.data.get(0).value);

        // A List type argument parses a JSON array into a list of beans, in array order.
        List<PhoneBalance.DataBean> items = ReqJsonUtils.parseHttpResult(ReqClassUtils.getCallbackGenericType(list.getClass()),
                "[{\"name\":\"a\",\"value\":\"1\"},{\"name\":\"b\",\"value\":\"2\"}]");
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
    }
}
