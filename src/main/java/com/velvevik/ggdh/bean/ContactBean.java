/*
 * Holds one contact: its name, the number on show, all numbers with their place names, and
 * precomputed pinyin forms with their keypad digits, so that typed input can be matched against
 * names as well as numbers. A search records on each contact how it matched, where the match
 * starts and how long it is, and mSearchComparator orders the results from those fields. The class
 * is also a Parcelable, but the parcel carries only part of this state.
 */
package com.velvevik.ggdh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevik.ggdh.utils.pingyin.PinyinSearchUnit;
import com.velvevik.ggdh.utils.pingyin.PinyinUnit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人实体
 */
public class ContactBean implements Parcelable {

    /**
     * 搜索匹配方式
     */
    public enum SearchByType {
        /**
         * The declaration order is a sort key: mSearchComparator subtracts ordinals, so
         * SearchByNull (0) comes before SearchByName (1), which comes before SearchByPhoneNumber
         * (2).
         */
        SearchByNull, SearchByName, SearchByPhoneNumber
    }

    /** 联系人ID */
    public String mContactId = "";
    /** 姓名 */
    public String mContactName = "";
    /** 当前显示的号码 */
    public String mContactPhoneNumber = "";
    /** 全拼，如 zhangsan */
    public String mContactPY = "";
    /** 全拼对应的键盘数字 */
    public String mContactPYToNumber = "";
    /** 各字拼音首字母大写，如 ZS */
    public String mContactFirstUpper = "";
    /** 首字母对应的键盘数字 */
    public String mContactFirstUpperToNumber = "";
    /** 分组字母 A-Z 或 # */
    public String mContactFirstLetter = "#";
    /** 头像ID */
    public int photoId;
    /** 所有号码 */
    public ArrayList<String> phoneNumList = new ArrayList<>();
    /** 号码归属地 */
    public ArrayList<String> localNameList = new ArrayList<>();
    /** 姓名的拼音单元 */
    public List<PinyinUnit> pinyinUnits = new ArrayList<>();

    /** 过滤时的输入、优先级、匹配位置 */
    public String mInput = "";
    public int mIndex;
    public int mMatchIndex;

    private PinyinSearchUnit namePinyinSearchUnits;
    private SearchByType searchByType = SearchByType.SearchByNull;
    /**
     * The buffer is reused: setMatchKeywords and clearMatchKeywords empty it in place, so a
     * reference returned by getMatchKeywords reflects later changes.
     */
    private StringBuffer matchKeywords = new StringBuffer();
    /**
     * This stays -1 until a search sets a position; because the comparator subtracts start
     * indices, -1 sorts ahead of 0.
     */
    private int matchStartIndex = -1;
    private int matchLength;
    private int sourceLength;
    private int typeLength;

    public ContactBean() {
    }

    /**
     * 复制一个联系人（号码集合另建）
     */
    public ContactBean(ContactBean other) {
        mContactId = other.mContactId;
        mContactName = other.mContactName;
        mContactPhoneNumber = other.mContactPhoneNumber;
        mContactPY = other.mContactPY;
        mContactPYToNumber = other.mContactPYToNumber;
        mContactFirstUpper = other.mContactFirstUpper;
        mContactFirstUpperToNumber = other.mContactFirstUpperToNumber;
        mContactFirstLetter = other.mContactFirstLetter;
        photoId = other.photoId;
        // The number lists and the keyword buffer are new copies, so edits to the copy leave the
        // original alone; pinyinUnits and namePinyinSearchUnits stay the same objects in both.
        phoneNumList = new ArrayList<>(other.phoneNumList);
        localNameList = new ArrayList<>(other.localNameList);
        pinyinUnits = other.pinyinUnits;
        mInput = other.mInput;
        mIndex = other.mIndex;
        mMatchIndex = other.mMatchIndex;
        namePinyinSearchUnits = other.namePinyinSearchUnits;
        searchByType = other.searchByType;
        matchKeywords = new StringBuffer(other.matchKeywords);
        matchStartIndex = other.matchStartIndex;
        matchLength = other.matchLength;
        sourceLength = other.sourceLength;
        typeLength = other.typeLength;
    }

    public PinyinSearchUnit getNamePinyinSearchUnits() {
        return namePinyinSearchUnits;
    }

    public void setNamePinyinSearchUnits(PinyinSearchUnit namePinyinSearchUnits) {
        this.namePinyinSearchUnits = namePinyinSearchUnits;
    }

    public SearchByType getSearchByType() {
        return searchByType;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.searchByType = searchByType;
    }

    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    public void setMatchKeywords(String keywords) {
        // The buffer is emptied before the append, so afterwards it holds exactly keywords; a null
        // argument appends the text "null".
        matchKeywords.delete(0, matchKeywords.length());
        matchKeywords.append(keywords);
    }

    public void clearMatchKeywords() {
        matchKeywords.delete(0, matchKeywords.length());
    }

    public int getMatchStartIndex() {
        return matchStartIndex;
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.matchStartIndex = matchStartIndex;
    }

    public int getMatchLength() {
        return matchLength;
    }

    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    public int getSourceLength() {
        return sourceLength;
    }

    public void setSourceLength(int sourceLength) {
        this.sourceLength = sourceLength;
    }

    public int getTypeLength() {
        return typeLength;
    }

    public void setTypeLength(int typeLength) {
        this.typeLength = typeLength;
    }

    /**
     * 搜索结果排序：姓名匹配在号码匹配之前；匹配位置靠前的在前；匹配部分占比大的在前；再按拼音
     */
    public static Comparator<ContactBean> mSearchComparator = new Comparator<ContactBean>() {
        @Override
        public int compare(ContactBean lhs, ContactBean rhs) {
            // This is an ordinal difference, so a name match (1) sorts before a number match (2);
            // the values are tiny, so the subtraction cannot overflow.
            int result = lhs.searchByType.ordinal() - rhs.searchByType.ordinal();
            if (result != 0) {
                return result;
            }
            // With the same match type, the earlier start wins: a match at index 0 sorts before
            // one at index 2.
            result = lhs.matchStartIndex - rhs.matchStartIndex;
            if (result != 0) {
                return result;
            }
            // The source is the text the match was made in: the number on show for number matches,
            // and the name otherwise.
            String lSource = lhs.searchByType == SearchByType.SearchByPhoneNumber ? lhs.mContactPhoneNumber : lhs.mContactName;
            String rSource = rhs.searchByType == SearchByType.SearchByPhoneNumber ? rhs.mContactPhoneNumber : rhs.mContactName;
            // Fewer unmatched characters wins. If both contacts matched 2 characters, a
            // 2-character name gives 2 − 2 = 0 and a 3-character name gives 3 − 2 = 1, so the
            // shorter name comes first; the full pinyin breaks any remaining tie.
            result = (lSource.length() - lhs.matchLength) - (rSource.length() - rhs.matchLength);
            if (result != 0) {
                return result;
            }
            return lhs.mContactPY.compareTo(rhs.mContactPY);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields back in exactly this order. pinyinUnits, mInput,
        // mIndex, mMatchIndex, the pinyin search unit, sourceLength and typeLength are not
        // written, so they return at their defaults.
        dest.writeString(mContactId);
        dest.writeString(mContactName);
        dest.writeString(mContactPhoneNumber);
        dest.writeString(mContactPY);
        dest.writeString(mContactPYToNumber);
        dest.writeString(mContactFirstUpper);
        dest.writeString(mContactFirstUpperToNumber);
        dest.writeString(mContactFirstLetter);
        dest.writeInt(photoId);
        dest.writeStringList(phoneNumList);
        dest.writeStringList(localNameList);
        // The enum is written as its name and rebuilt with valueOf, which throws if the name
        // matches no constant.
        dest.writeString(searchByType.name());
        dest.writeString(matchKeywords.toString());
        dest.writeInt(matchStartIndex);
        dest.writeInt(matchLength);
    }

    protected ContactBean(Parcel in) {
        mContactId = in.readString();
        mContactName = in.readString();
        mContactPhoneNumber = in.readString();
        mContactPY = in.readString();
        mContactPYToNumber = in.readString();
        mContactFirstUpper = in.readString();
        mContactFirstUpperToNumber = in.readString();
        mContactFirstLetter = in.readString();
        photoId = in.readInt();
        // readStringList fills the lists made by the field initializers, which run before this
        // constructor body.
        in.readStringList(phoneNumList);
        in.readStringList(localNameList);
        searchByType = SearchByType.valueOf(in.readString());
        matchKeywords.append(in.readString());
        matchStartIndex = in.readInt();
        matchLength = in.readInt();
    }

    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel in) {
            return new ContactBean(in);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };
}
