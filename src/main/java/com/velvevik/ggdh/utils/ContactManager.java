/*
 * Loads every contact that has a phone number from the contacts provider on a background thread,
 * normalises the numbers, adds pinyin and search data to each bean, and publishes the result into
 * the shared static CONTACTLIST. Rows with the same contact id that arrive next to each other are
 * merged into one bean. The list is sorted by first letter with "#" last, and then
 * "load_contact_finish" is posted on EventBus. A ContentObserver registered during each load
 * starts a reload when contacts change. The lookup and search methods read CONTACTLIST and write
 * match details into those same shared beans, so they reflect the last completed load. Contacts
 * are written either directly through the provider (reInsertPhones) or by opening the system
 * contact editor with an intent.
 */
package com.velvevik.ggdh.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.bean.ContactBean.SearchByType;
import com.velvevik.ggdh.utils.pingyin.ConverToPingying;
import com.velvevik.ggdh.utils.pingyin.PinyinSearchUnit;
import com.velvevik.ggdh.utils.pingyin.PinyinUtil;
import com.velvevik.ggdh.utils.pingyin.QwertyMatchPinyinUnits;
import com.velvevik.ggdh.utils.pingyin.T9Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人管理
 */
public class ContactManager {
    private static final String TAG = "ContactManager";

    /**
     * Created on first getInstance call and kept for the process; it holds the Context passed on
     * that first call.
     */
    private static ContactManager instance = null;

    /**
     * 联系人集合
     */
    public static List<ContactBean> CONTACTLIST = Collections.synchronizedList(new ArrayList<>(200));

    /**
     * 权限
     */
    private String[] permissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    /**
     * Used for permission checks, content resolver access and starting activities; fixed at
     * construction.
     */
    private Context mContext;
    /**
     * 是否在加载联系人
     */
    private boolean isLoading;

    /**
     * 汉字转拼音
     */
    private HanyuPinyinOutputFormat format;
    /**
     * 联系人头像颜色
     */
    private int[] headViews = new int[]{R.drawable.bg_member1,R.drawable.bg_member2
            ,R.drawable.bg_member3,R.drawable.bg_member4,R.drawable.bg_member5
            ,R.drawable.bg_member6,R.drawable.bg_member7};
    /**
     * Parallel to headViews; both arrays have seven entries, which is why getDefaultHead and
     * getDefaultHeadColor index with modulo 7.
     */
    private int[] headViewsColors = new int[]{R.color.bg_member1,R.color.bg_member2
            ,R.color.bg_member3,R.color.bg_member4,R.color.bg_member5
            ,R.color.bg_member6,R.color.bg_member7};

    /**
     * 保存模糊查询的联系人
     */
    private List<ContactBean> mSearchContacts = new ArrayList<>();

    /**
     * 在联系人搜索中没有找到,保存第一次没有找到时的输入产会,下次用时不用搜索
     */
    private StringBuffer mFirstNoSearchResultInput = new StringBuffer();

    /**
     * 监听联系人数据变化
     */
    private ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG,"监听到通讯录发生改变");
            // A change that arrives while isLoading is true does not start another load.
            if (!isLoading) {
                LogUtil.i(TAG,"重新加载数据");
                loadContactData();
            }
        }
    };

    public ContactManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking: only the first call's context is used, and later contexts are
     * ignored.
     */
    public static ContactManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactManager.class) {
                if (instance == null) {
                    instance = new ContactManager(context);
                }
            }
        }
        return instance;
    }

    public void loadContactData() {
        LogUtil.i(TAG,"准备读取联系人数据.....");
        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ_CONTACTS is required to load; without it on API 23+ the method returns
            // before setting isLoading or registering the observer.
            if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // 加载数据
        isLoading = true;
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // 注册联系人内容监听
        mContext.getContentResolver().unregisterContentObserver(mObserver);
        // The unregister call just before this one keeps repeated loads from registering the same
        // observer twice; notifyForDescendants=true also reports changes under sub-URIs of
        // Contacts.
        mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                true, mObserver);



        // 启动子线程加载
        ThreadUtil.runOnBgThread(() -> {
            //拿到所有联系人信息的游标，之后遍历出所有数据拿到联系人的id-》联系人的电话-》联系人的信息
            List<ContactBean> contactList = Collections.synchronizedList(new ArrayList<>(1000)); //预设容量，避免扩容
            // getCursor returns null when the permission check fails, and a provider query may
            // also return null; the load then ends with CONTACTLIST left as it was.
            Cursor cursor = getCursor(mContext);
            if (cursor == null) {
                isLoading = false;
                return;
            }
            try {
                // Column indexes follow getCursor's projection: 1 display_name, 2 data1 (the
                // number), 4 contact_id, 5 photo_id; rows come ordered by sort_key.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = ConverToPingying.replaceString(cursor.getString(1));    //获取联系人姓名
                    // A null number becomes "", and the blank check below then skips the row.
                    String number = cursor.isNull(2) ? "" : cursor.getString(2).trim();  //获取联系人手机号
                    String contactId = cursor.getString(4); //获取联系人ID
                    int photoId = cursor.getInt(5); //联系人头像ID
                    if (StringUtils.isBlank(number)) {
                        continue;//没电话的直接跳过
                    }

                    // Example: "+86 138-0013-8000" becomes "86 13800138000" in removePrefix, loses
                    // "86" to become " 13800138000", and the space removal here leaves
                    // "13800138000".
                    number = removePrefix(number);
                    number = number.replaceAll("-", "").replaceAll(" ", "");
                    // 重塑到bean实体
                    if (name != null && name.length() == 0) {
                        // A contact with an empty display name is labelled with its number, so
                        // name-based search matches against the digits.
                        name = number;
                    }

                    ContactBean bean = new ContactBean();

                    // Indexes 0 to 3 of the returned array fill first-upper, its digit form, full
                    // pinyin and its digit form; the first letter used for sorting comes from the
                    // full pinyin. On null these fields stay as ContactBean initialises them.
                    String[] sourceStr = ConverToPingying.getInstance(mContext).converToPingYingAndNumber(name);
                    if (sourceStr != null) {
                        bean.mContactPY = sourceStr[2];
                        bean.mContactPYToNumber = sourceStr[3];
                        bean.mContactFirstUpper = sourceStr[0];
                        bean.mContactFirstUpperToNumber = sourceStr[1];
                        bean.mContactFirstLetter = ConverToPingying.getInstance(mContext).getAlpha(sourceStr[2]);
                    }


                    //联系人姓名
                    bean.mContactName = name;
                    //联系人ID
                    bean.mContactId = contactId;
                    //联系人电话号码
                    bean.mContactPhoneNumber = number;
                    // phoneNumList collects every number of a merged contact, while
                    // mContactPhoneNumber keeps the number from the first row.
                    bean.phoneNumList.add(number);
                    //获取名称的搜索单元
                    bean.setNamePinyinSearchUnits(new PinyinSearchUnit(bean.mContactName));
                    // Parsing fills the search unit's pinyin units, which t9Search and
                    // searchByKeyword read later without re-parsing.
                    PinyinUtil.parse(bean.getNamePinyinSearchUnits());
                    bean.pinyinUnits = bean.getNamePinyinSearchUnits().getPinyinUnits();

                    //联系人头像ID
                    bean.photoId = photoId;
                    //进行相同联系人的合并
                    //如果当前联系人已经是list中一个元素：直接加入他的电话号码集合
                    if (contactList.size() > 0 && contactList.get(contactList.size() - 1).mContactId.equals(bean.mContactId)) {
                        //直接添加到他的集合
                        contactList.get(contactList.size() - 1).phoneNumList.add(bean.mContactPhoneNumber);
                    } else {
                        // Merging compares only with the last added bean, so it depends on rows of
                        // one contact being adjacent; name, pinyin and photo come from that
                        // contact's first row.
                        contactList.add(bean);
                    }
                }
            } catch (Exception e) {
                // An exception stops the row loop, but the beans gathered so far are still sorted
                // and published.
                LogUtil.e(TAG, e.toString());
            }
            cursor.close();

            // 排序，"#"排在最后
            Collections.sort(contactList, (o1, o2) -> {
                // Entries with "#" go last and the rest compare by first letter, so "B", "#", "A"
                // sorts to "A", "B", "#". Collections.sort is stable, so equal letters keep the
                // cursor's sort_key order.
                if (o1.mContactFirstLetter.equals("#") && o2.mContactFirstLetter.equals("#")) {
                    return 0;
                } else if (o2.mContactFirstLetter.equals("#")) {
                    return -1;
                } else if (o1.mContactFirstLetter.equals("#")) {
                    return 1;
                } else {
                    return o1.mContactFirstLetter.compareTo(o2.mContactFirstLetter);
                }
            });

            isLoading = false;
            // clear and addAll are separate synchronized calls, so another thread can briefly see
            // an empty list between them.
            CONTACTLIST.clear();
            CONTACTLIST.addAll(contactList);

            // Posted from the background thread after CONTACTLIST is refilled; subscribers to
            // String events receive it.
            EventBus.getDefault().post("load_contact_finish");
            LogUtil.i(TAG, "完成数据获取，得到联系人信息集合 :" + CONTACTLIST.size());
        });
    }

    /**
     * 通过号码查询名称
     *
     * @param phone
     * @return
     */
    public ContactBean getContactByPhone(String phone) {
        // Returns null for null or empty input. Matching is exact equality against normalised
        // numbers, so a caller passing "+8613800138000" will not find a contact stored as
        // "13800138000".
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        for (ContactBean contact : CONTACTLIST) {
            for (String s : contact.phoneNumList) {
                if (s.equals(phone)) {
                    return contact;
                }
            }
        }
        return null;
    }
    /**
     * 模糊查询联系人
     * @param input
     * @return
     */
    public List<ContactBean> t9Search(String input) {

        // Null input resets search state: every contact is marked SearchByNull and its keywords
        // are cleared, mSearchContacts is refilled with all contacts, and the remembered failing
        // input is dropped. It returns null, not the list.
        if(input == null) {
            // 清除
            mSearchContacts.clear();
            for(ContactBean contact : CONTACTLIST) {
                contact.setSearchByType(SearchByType.SearchByNull);
                contact.clearMatchKeywords();
            }
            mSearchContacts.addAll(CONTACTLIST);
            mFirstNoSearchResultInput.delete(0, mFirstNoSearchResultInput.length());
            return null;
        }

        // After an input found nothing, any input containing it returns null without scanning. For
        // example, if "97" failed, "978" returns null, while "9" clears the memory and searches
        // again.
        if (mFirstNoSearchResultInput.length() > 0) {
            if (input.contains(mFirstNoSearchResultInput.toString())) {
                return null;
            } else {
                mFirstNoSearchResultInput.delete(0, mFirstNoSearchResultInput.length());
            }
        }

        //清除之前的模糊搜索数据
        mSearchContacts.clear();

        //先遍历整个集合依次 通过name的pinyin、获取匹配元素、模糊匹配手机号
        int size = CONTACTLIST.size();
        // Each contact tries T9Util.match on its name first and only then a substring match on
        // mContactPhoneNumber, its first number. TypeLength is 1 for name hits and 0 for number
        // hits.
        for (int i = 0; i < size; i++) {
            //拿到当前遍历的元素
            PinyinSearchUnit currentPU = CONTACTLIST.get(i).getNamePinyinSearchUnits();
            if (T9Util.match(currentPU, input)) {
                //将匹配的key信息放到了联系人实体里
                CONTACTLIST.get(i).setSearchByType(SearchByType.SearchByName);
                CONTACTLIST.get(i).setMatchKeywords(currentPU.getMatchKeyword().toString());
                CONTACTLIST.get(i).setMatchStartIndex(CONTACTLIST.get(i).mContactName.indexOf(currentPU.getMatchKeyword().toString()));
                CONTACTLIST.get(i).setSourceLength(CONTACTLIST.get(i).mContactName.length());
                CONTACTLIST.get(i).setTypeLength(1);
                CONTACTLIST.get(i).setMatchLength(CONTACTLIST.get(i).getMatchKeywords().length());
                mSearchContacts.add(CONTACTLIST.get(i));
            } else if (CONTACTLIST.get(i).mContactPhoneNumber.contains(input)) {
                CONTACTLIST.get(i).setSearchByType(SearchByType.SearchByPhoneNumber);
                CONTACTLIST.get(i).setMatchKeywords(input);
                CONTACTLIST.get(i).setMatchStartIndex(CONTACTLIST.get(i).mContactPhoneNumber.indexOf(input));
                CONTACTLIST.get(i).setSourceLength(CONTACTLIST.get(i).mContactPhoneNumber.length());
                CONTACTLIST.get(i).setTypeLength(0);
                CONTACTLIST.get(i).setMatchLength(input.length());
                mSearchContacts.add(CONTACTLIST.get(i));
            }
        }

        // Only the first failing input is stored, because later failures are not appended while
        // one is held; a success leaves nothing stored.
        if(mSearchContacts.size() <= 0) {
            if (mFirstNoSearchResultInput.length() <= 0) {
                mFirstNoSearchResultInput.append(input);
            }
        }else{
            //在这里将搜索后的结果集进行排序
            Collections.sort(mSearchContacts, ContactBean.mSearchComparator);
        }

        // Returns the shared instance list, which the next call clears and refills, so a caller
        // holding it sees it change.
        return mSearchContacts;
    }

    /**
     * 新增联系人
     * @param phone
     * @param name
     */
    public void addNewContact(String phone,String name){
        try {
            // Each setType replaces the previous one, so the intent carries only the raw_contact
            // directory type; a failure to start the activity is caught and printed.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/person");
            intent.setType("vnd.android.cursor.dir/contact");
            intent.setType("vnd.android.cursor.dir/raw_contact");
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加到联系人
     * 号码对应的联系人已经存在了
     * @param phone
     */
    public void addOldContact(String phone) {
        // Unlike addNewContact, exceptions from startActivity reach the caller; the number is
        // tagged TYPE_WORK.
        Intent intent= new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/contact");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        mContext.startActivity(intent);
    }

    /**
     * 先删除，再添加
     * @param name
     * @param phones
     */
    public void reInsertPhones(String name,String phones) {
        // Delete runs first, so every raw contact with this display name is replaced by one new
        // raw contact. Each step checks permissions itself, and without both permissions neither
        // step writes.
        deletePhone(name);
        insertPhones(name,phones);
    }
    /**
     * 写入一个联系人
     *
     * @param phones
     */
    private void insertPhones(String name,String phones) {
        LogUtil.i(TAG,"后台写入联系人");

        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        try {
            ContentValues values = new ContentValues();
            // Inserting empty values creates a bare raw contact. Its id is parsed from the
            // returned Uri, and a null Uri makes parseId throw into the catch, so nothing more is
            // written.
            Uri rawContactUri = mContext.getContentResolver().insert(
                    RawContacts.CONTENT_URI, values);
            // 取到联系人ID
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();
            values.put(Data.RAW_CONTACT_ID, rawContactId);
            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            values.put(StructuredName.GIVEN_NAME, name);
            // 添加联系人名称
            mContext.getContentResolver()
                    .insert(ContactsContract.Data.CONTENT_URI, values);
            //添加联系人电话
            String[] phoneNum = phones.split(",");
            for (String phone : phoneNum) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, phone);
                values.put(Phone.TYPE, Phone.TYPE_HOME);
                // 添加联系人电话号码
                mContext.getContentResolver()
                        .insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个联系人
     *
     * @param name
     */
    private void deletePhone(String name) {
        LogUtil.i(TAG,"删除联系人");

        // 这个写法已经是到联系人 的最后一层了，只有一层表和raw_contact对应
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        ContentResolver resolver = mContext.getContentResolver();
        Cursor c = resolver.query(uri, new String[]{"_id"},
                "display_name=?", new String[]{name}, null);
        try {
            // The raw_contacts delete removes every row with this display name, but only the first
            // row's id is used to delete data rows.
            if (c != null && c.moveToFirst()) {
                int id = c.getInt(0);
                resolver.delete(uri, "display_name=?", new String[]{name});
                // 这个应该是phone表，也就是数据表
                uri = Uri.parse("content://com.android.contacts/data");
                resolver.delete(uri, "raw_contact_id=?",
                        new String[]{id + ""});
            }
        } catch (Exception e) {
            LogUtil.e(TAG,e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public List<ContactBean> getSortedContactList() {
        return CONTACTLIST;
    }

    /**
     * The projection order is what loadContactData's column indexes depend on. This check returns
     * null only when both permissions are denied, and the order uses the localized sort_key.
     */
    private Cursor getCursor(Context context) {
        Uri uri = Uri.parse("content://com.android.contacts/data/phones");
        String[] projection = {"_id", "display_name", "data1", "sort_key", "contact_id", "photo_id"};
        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        return context.getContentResolver().query(
                uri,
                projection,
                null,
                null,
                "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * 通过关键字进行搜索---未用T9算法
     *
     * @param keyword
     * @return
     */
    public ArrayList<ContactBean> searchByKeyword(String keyword) {
        ArrayList<ContactBean> mSearchList = new ArrayList<>();
        // keyword must be non-null. Unlike t9Search, each call returns a new list, and
        // whitespace-only input gives an empty list.
        keyword = keyword.trim();
        if(TextUtils.isEmpty(keyword)){
            return mSearchList;
        }
        try {
            for (ContactBean contact : CONTACTLIST) {
                //通过name进行拼音匹配 , 再者进行电话号码的匹配
                StringBuffer matchBuffer = new StringBuffer();
                // A name match through the pinyin units fills matchBuffer. Otherwise the first
                // number containing the keyword replaces mContactPhoneNumber on the shared bean,
                // which changes the number that later t9Search phone matching reads.
                if (QwertyMatchPinyinUnits.matchPinyinUnits(contact.getNamePinyinSearchUnits().getPinyinUnits(),
                        contact.mContactName, keyword, matchBuffer)) {
                    contact.setSearchByType(SearchByType.SearchByName);
                    contact.setMatchKeywords(matchBuffer.toString());
                    contact.setMatchStartIndex(contact.mContactName.indexOf(matchBuffer.toString()));
                    contact.setMatchLength(matchBuffer.length());
                    mSearchList.add(contact);
                } else {
                    for (String s : contact.phoneNumList) {
                        if (s.contains(keyword)) {
                            contact.mContactPhoneNumber = s;
                            contact.setSearchByType(SearchByType.SearchByPhoneNumber);
                            contact.setMatchKeywords(keyword);
                            contact.setMatchStartIndex(contact.mContactPhoneNumber.indexOf(keyword));
                            contact.setMatchLength(keyword.length());
                            mSearchList.add(contact);
                            break;
                        }
                    }
                }
            }
            // If an exception occurs, the partial list is returned unsorted.
            Collections.sort(mSearchList, ContactBean.mSearchComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSearchList;
    }

    /**
     * Removes dashes and "+" and then one leading "86", e.g. "+8613800138000" gives "13800138000".
     * It then strips five characters for the listed prefixes, e.g. "1795113800138000" gives
     * "13800138000".
     */
    private static String removePrefix(String input) {
        try {
            if (input != null) {
                input = input.replaceAll("-", "");
                input = input.replace("+", "");
                if (input.matches("^86.*")) {
                    input = input.substring(2);
                }
                if (input.matches("^12593.*|17951.*|17909.*|17911.*")) {
                    input = input.substring(5);
                }
            }
        }catch (Exception ex){
            Log.e("xxx","");
        }
        return input;
    }

    public int getDefaultHead(int pos){
        // pos must be non-negative; a negative pos gives a negative index and throws.
        return headViews[pos % 7];
    }

    public int getDefaultHeadColor(int pos){
        return headViewsColors[pos % 7];
    }
}
