/*
 * Shows a single-choice list of group categories read from stored preferences through GetSpUtils,
 * with one CustomGroupListIten per entry. Names come from getGroupClassfy and image paths from
 * getGroupClassfyUrl, matched by index, and checkBooleans holds each row's checked flag. A click
 * clears every flag, keeps the clicked row's own checked state, records its position and text,
 * redraws the list and then calls the registered GroupClassfyCallbacker. That callback can read
 * the choice back through getCurrentChecked, getCurrentText and getChecked.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GetSpUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.CustomGroupListIten;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupListAdapter extends android.widget.BaseAdapter{
    private int parseInt;
    private String currenttext;
    private int currentchecked;
    ArrayList<Boolean>  checkBooleans= new ArrayList<>();;
    private JSONArray groupClassfy;
    private Context mcontext;
    private String stringtext;
    private GroupClassfyCallbacker mcallbacker;
    public GroupListAdapter(Context context, final String stringtext) {
        this.mcontext =context;
        this.stringtext = stringtext;
        // Until a row is clicked, getCurrentText returns the text given here and getCurrentChecked
        // returns 0.
        this.currenttext = this.stringtext;
        try {
            groupClassfy = GetSpUtils.getGroupClassfy(mcontext);
            for(int i = 0;i<groupClassfy.length();i++){
                JSONArray g = GetSpUtils.getGroupClassfy(mcontext);
                if (stringtext.equals(groupClassfy.get(i).toString())){
                    checkBooleans.add(true);

                }
                checkBooleans.add(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getCount() {
        // Both branches yield the array length, so an empty category array gives 0 rows.
        return groupClassfy.length()==0?0:groupClassfy.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){

            convertView = new CustomGroupListIten(mcontext);
        }
        try {
            ((CustomGroupListIten) convertView).setText(groupClassfy.get(position).toString()).setChecked(checkBooleans.get(position));
            // The image path is read from the URL array at the same index as the name, so the two
            // stored arrays must line up. The path goes through getPicURL before Glide loads it
            // into the item's image view.
            JSONArray g = GetSpUtils.getGroupClassfyUrl(mcontext);
            String url = HttpRequest.getInstance().getPicURL(g.get(position).toString());
            GlideUtils.displayImage(mcontext, url, ((CustomGroupListIten) convertView).getImageView());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CustomGroupListIten) convertView).setOnCustomGroupListItenClickListenner(new CustomGroupListIten.OnCustomGroupListItenClickListenner() {
            @Override
            public void OnCustomGroupListItenClick(Context context, View view) {
                // Single choice: every flag is cleared first, then only the clicked position is
                // set, from the item view's own checked state.
                for (int i = 0; i < checkBooleans.size(); ++i) {
                    checkBooleans.set(i,false);
                }
                checkBooleans.set(position,((CustomGroupListIten) view).isChecked());
                currentchecked = position;
                currenttext = ((CustomGroupListIten) view).getText();
                notifyDataSetChanged();
                // mcallbacker is called without a null check, so setGroupClassfycallbacker must
                // run before any row can be clicked.
                mcallbacker.GroupClassfyCallback();
            }

            private int mposition;

            public CustomGroupListIten.OnCustomGroupListItenClickListenner  setPosition(int position){
                this.mposition =position;
                return this;
            }
        }.setPosition(position));

        return convertView;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in the rows.
     */
    public ArrayList<Boolean> getChecked() {
        return checkBooleans;
    }

    public int getCurrentChecked() {
        return currentchecked;
    }

    public String getCurrentText() {
        return currenttext;
    }

    public void setGroupClassfycallbacker(GroupClassfyCallbacker callbacker) {
        this.mcallbacker = callbacker;
    }

    public interface GroupClassfyCallbacker{
        void GroupClassfyCallback();
    }
}
