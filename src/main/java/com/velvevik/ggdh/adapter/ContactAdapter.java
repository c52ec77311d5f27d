/*
 * Shows contacts in a list grouped by first letter, and filters the shared
 * ContactManager.CONTACTLIST for search. onDataChanged turns a ContactBean list into rows, marking
 * the first row of each run of equal first letters as a letter header and recording its position
 * so getAlphaIndexed can jump to it. getView draws either a header row or a plain row, with a
 * contact photo or a fallback avatar, and in search mode passes the matched keywords to the name
 * or number field. The filter ranks matches and feeds them back through onDataChanged, while
 * mIsSearch, set by setSearchMode, decides whether rows draw in search style.
 */
package com.velvevik.ggdh.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.LogUtil;
import com.velvevik.ggdh.widget.ColorTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements Filterable {

    /**
     * Stays null until the first onDataChanged, so getCount returns 0 until then while getItem
     * would throw.
     */
    private ArrayList<ViewItem> mItems; // 数据集合

    private Context mContext;


    // 索引集合
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();

    /**
     * True while the last text given to setSearchMode was non-empty; it hides letter headers and
     * shows phone numbers.
     */
    private boolean mIsSearch;

    /**
     * The context is used for Glide loads and the ContactManager default-avatar lookup.
     */
    public ContactAdapter(Context context) {
        mContext = context;
    }

    /**
     * Rebuilds all rows from scratch, and a null list leaves an empty adapter. The input must be
     * sorted by first letter for one header per letter: letters A, A, B give ALPHA at 0, INFO at
     * 1, ALPHA at 2 and an index of {A:0, B:2}, but if a letter appears in two separate runs, each
     * run gets a header and the index keeps the later position.
     */
    public void onDataChanged(List<ContactBean> items) {
        mItems = new ArrayList<>();
        alphaIndexer.clear();
        if (items != null) {
            // Starting from a space makes the first item open a header unless its own first letter
            // is a space.
            char lastAlpha = ' ';

            for (int i = 0, size = items.size(); i < size; i++) {
                ContactBean item = items.get(i);

                // An empty mContactFirstLetter would throw here.
                char firstLetter = item.mContactFirstLetter.charAt(0);
                ViewItem viewItem;
                if (firstLetter != lastAlpha) {
                    lastAlpha = firstLetter;
                    alphaIndexer.put(String.valueOf(firstLetter), i);
                    viewItem = new ViewItem(item, ViewItem.TYPE_ALPHA);
                } else
                    viewItem = new ViewItem(item, ViewItem.TYPE_INFO);

                mItems.add(viewItem);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Only flips the flag without notifying, so it takes effect the next time rows are bound.
     */
    public void setSearchMode(String filter) {
        mIsSearch = !TextUtils.isEmpty(filter);
    }

    /**
     * Returns the row position of the header for that letter, or -10 when no contact starts with
     * it, so callers must check for a negative value before scrolling.
     */
    public int getAlphaIndexed(String capital) {
        if (alphaIndexer != null && alphaIndexer.containsKey(capital)) {
            return alphaIndexer.get(capital);
        }
        return -10;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ContactBean getItem(int position) {
        // Returns the contact behind the row, not the ViewItem wrapper.
        return mItems.get(position).info;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means layout params on the XML root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_contact, null);
            viewHolder = new ViewHolder();
            viewHolder.alphaTextView = convertView.findViewById(R.id.tv_letter);// 大写首字字母
            viewHolder.lineLetter = convertView.findViewById(R.id.line_letter);// 首字母线
            viewHolder.lineList = convertView.findViewById(R.id.line_list);// 列表线
            viewHolder.photoImageView = convertView.findViewById(R.id.iv_contact_photo);// 头像
            viewHolder.nameTextView = convertView.findViewById(R.id.tv_contact_name);// 名字
            viewHolder.phoneTextView = convertView.findViewById(R.id.tv_contact_phone);// 电话号码
            viewHolder.sortName = convertView.findViewById(R.id.tv_contact_sortname);// 排序名字
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // 获取值
        ViewItem viewItem = mItems.get(position);
        ContactBean info = viewItem.info;
        // Headers appear only outside search mode; search results are still marked as TYPE_ALPHA
        // by onDataChanged but are drawn as plain rows here.
        if (!mIsSearch && viewItem.viewType != ViewItem.TYPE_INFO) {
            viewHolder.lineLetter.setVisibility(View.VISIBLE);
            viewHolder.alphaTextView.setVisibility(View.VISIBLE);
            viewHolder.lineList.setVisibility(View.GONE);
            viewHolder.alphaTextView.setText(String.valueOf(info.mContactFirstLetter.charAt(0)));
        } else {
            viewHolder.lineLetter.setVisibility(View.GONE);
            viewHolder.alphaTextView.setVisibility(View.GONE);
            // The first row hides the divider so the list does not start with a line.
            if (position == 0) {
                viewHolder.lineList.setVisibility(View.GONE);
            } else {

                viewHolder.lineList.setVisibility(View.VISIBLE);
            }

        }
        viewHolder.nameTextView.setText(info.mContactName);
        viewHolder.phoneTextView.setText(info.mContactPhoneNumber);
        // Any exception in the photo or search binding, for example a non-numeric mContactId in
        // parseLong, is printed and the row keeps the name and number set just above.
        try {
            // A positive photoId loads the contact photo through its contact URI with a circle
            // crop. Otherwise the avatar is a background picked by position with the last two
            // characters of the name on it, so "Alice" shows "ce" and a one-character name shows
            // whole.
            if (info.photoId > 0) {
                viewHolder.photoImageView.setVisibility(View.VISIBLE);
                // 创建 URI(统一资源标志符)
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        Long.parseLong(info.mContactId));
                Glide.with(mContext).load(uri.toString()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.photoImageView);
                // Clearing the fallback text and background is needed because a recycled view may
                // still carry them from a row without a photo.
                viewHolder.sortName.setText("");
                viewHolder.sortName.setBackgroundResource(0);
            } else {

                viewHolder.photoImageView.setVisibility(View.GONE);
                viewHolder.sortName.setBackgroundResource(ContactManager.getInstance(mContext).getDefaultHead(position));
                viewHolder.sortName.setText(info.mContactName.substring((info.mContactName.length() < 2 ? 0 : info.mContactName.length() - 2)));

            }
            // Only the field named by getSearchByType gets setShortText with the matched keywords,
            // and the other field is reset to plain text so recycled rows do not keep old matches.
            if (mIsSearch) {
                switch (info.getSearchByType()) {
                    case SearchByName:
                        viewHolder.nameTextView.setShortText(info.mContactName, info.getMatchKeywords().toString());
                        viewHolder.phoneTextView.setText(info.mContactPhoneNumber);
                        break;
                    case SearchByPhoneNumber:
                        viewHolder.nameTextView.setText(info.mContactName);
                        viewHolder.phoneTextView.setShortText(info.mContactPhoneNumber, info.getMatchKeywords().toString());
                        break;
                    case SearchByNull:
                        viewHolder.nameTextView.setText(info.mContactName);
                        viewHolder.phoneTextView.setText(info.mContactPhoneNumber);
                        break;
                    default:
                        break;

                }
                viewHolder.phoneTextView.setVisibility(View.VISIBLE);

            } else {
                viewHolder.nameTextView.setText(info.mContactName);
                // Outside search the number is hidden and only the name shows.
                viewHolder.phoneTextView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs off the UI thread and writes mInput, mIndex and mMatchIndex
        // straight onto the beans in ContactManager.CONTACTLIST, so those fields reflect the
        // latest search.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<ContactBean> matches = new ArrayList<>(200);
                // The constraint must be non-null.
                String keyword = constraint.toString();
                // Each bean takes the first branch that matches, and a lower mIndex sorts earlier:
                // 0 initials-as-digits equal the keyword, 1 they contain it, 2 pinyin digits
                // contain it, 3 single phone number contains it, 4 pinyin contains it
                // case-insensitively, 5 name contains it, 6 initials equal it uppercased, 7
                // initials contain it, 10 one of several numbers contains it.
                for (ContactBean bean : ContactManager.CONTACTLIST) {
                    bean.mInput = keyword;
                    if (bean.mContactFirstUpperToNumber.equals(keyword) && !matches.contains(bean)) {
                        bean.mIndex = 0;// 为0，优先级排第一位
                        matches.add(bean);
                    } else if (bean.mContactFirstUpperToNumber.contains(keyword) && !matches.contains(bean)) {
                        bean.mIndex = 1;// 为1，优先级排第二位
                        bean.mMatchIndex = bean.mContactFirstUpperToNumber.indexOf(keyword);
                        matches.add(bean);
                    } else if (bean.mContactFirstUpper.equals(keyword.toUpperCase()) && !matches.contains(bean)) {
                        bean.mIndex = 6;
                        matches.add(bean);
                    } else if (bean.mContactFirstUpper.contains(keyword.toUpperCase()) && !matches.contains(bean)) {
                        bean.mIndex = 7;
                        bean.mMatchIndex = bean.mContactFirstUpper.indexOf(keyword.toUpperCase());
                        matches.add(bean);
                    } else if (bean.mContactPYToNumber.contains(keyword)
                            && !matches.contains(bean)) {
                        // Adds the bean only if one of its initial digits equals the keyword's
                        // first character, and the contains check stops it being added twice.
                        char strArray[] = bean.mContactFirstUpperToNumber.toCharArray();
                        for (char c : strArray) {
                            if (c == keyword.toCharArray()[0] && !matches.contains(bean)) {
                                bean.mIndex = 2;
                                bean.mMatchIndex = bean.mContactPYToNumber.indexOf(keyword);
                                matches.add(bean);
                            }
                        }
                    } else if (bean.mContactPY.toLowerCase().contains(keyword.toLowerCase()) && !matches.contains(bean)) {
                        bean.mIndex = 4;
                        matches.add(bean);
                    } else if (bean.mContactName.contains(keyword) && !matches.contains(bean)) {
                        bean.mIndex = 5;
                        matches.add(bean);
                    } else if (bean.phoneNumList.size() > 1) {
                        for (int k = 0; k < bean.phoneNumList.size(); k++) {
                            if (bean.phoneNumList.get(k).contains(keyword) && !matches.contains(bean)) {
                                bean.mIndex = 9;
                                // A copy is added that carries the matching number, leaving the
                                // shared bean's own number unchanged. It sorts with rank 10, while
                                // the 9 set on the original is never added to the results.
                                ContactBean contactBean = new ContactBean(bean);
                                contactBean.mIndex = 10;
                                contactBean.mContactPhoneNumber = bean.phoneNumList.get(k);
                                matches.add(contactBean);
                            }
                        }

                    } else if (bean.mContactPhoneNumber.contains(keyword) && !matches.contains(bean)) {
                        bean.mIndex = 3;
                        matches.add(bean);
                    }
                }
                // Sorts by rank, then by where the match starts: keyword "2" in initial digits
                // "245" (position 0) and "123" (position 1), both rank 1, put "245" first.
                // Branches that do not set mMatchIndex keep the value from an earlier filter pass.
                Collections.sort(matches, new Comparator<ContactBean>() {
                    @Override
                    public int compare(ContactBean left, ContactBean right) {
                        int result = left.mIndex - right.mIndex;// 按照index为优先级排序。
                        if (result == 0) {
                            return left.mMatchIndex - right.mMatchIndex;
                        }
                        return result;
                    }
                });
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }

            // Runs on the UI thread and regroups the results through onDataChanged, ignoring a
            // null result.
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults filterResults) {
                ArrayList<ContactBean> searchData = ((ArrayList<ContactBean>) filterResults.values);
                if (searchData != null) {
                    LogUtil.d("publishResults", "publishResults: " + searchData.size());
                    onDataChanged(searchData);
                }
            }
        };
    }


    private static class ViewHolder {
        TextView sortName;
        TextView alphaTextView; // 首字
        View lineLetter;// 首字线
        View lineList;// 列表线
        ImageView photoImageView; // 头像
        ColorTextView nameTextView; // 昵称
        ColorTextView phoneTextView; // 号码
    }

    /**
     * TYPE_ALPHA marks the first row of a letter group and TYPE_INFO every later row in that
     * group.
     */
    private static class ViewItem {
        final static int TYPE_ALPHA = 1;
        final static int TYPE_INFO = 2;

        ContactBean info;
        int viewType;

        ViewItem(ContactBean info, int viewType) {
            this.info = info;
            this.viewType = viewType;
        }
    }
}
