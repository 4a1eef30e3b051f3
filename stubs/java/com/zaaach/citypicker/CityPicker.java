package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for citypicker 2.x: a full-screen dialog listing the located city, the history and
 * the hot cities it is given (there is no built-in list of all cities). A tap on a city closes it
 * and tells the listener; 重新定位 asks for a location; 取消 or back closes it as a cancel.
 */
public class CityPicker {
    private final FragmentActivity mActivity;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities;
    private List<HotCity> mHistories;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        mHotCities = data;
        return this;
    }

    public CityPicker setHistories(List<HotCity> data) {
        mHistories = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.picker = this;
        fragment.show(mActivity.getSupportFragmentManager(), "CityPicker");
    }

    /** The dialog the picker shows. */
    public static class CityPickerDialogFragment extends DialogFragment {
        CityPicker picker;
        private boolean picked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            if (picker == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(getContext());
            TextView title = text("选择城市", 18, Color.BLACK);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView cancel = text("取消", 16, Color.DKGRAY);
            cancel.setOnClickListener(v -> dismiss());
            bar.addView(cancel);
            root.addView(bar);

            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            List<City> cities = new ArrayList<>();
            if (picker != null) {
                list.addView(section(SectionItemDecoration.locatedTitle()));
                if (picker.mLocatedCity != null) {
                    list.addView(city(picker.mLocatedCity, cities));
                }
                TextView locate = text("重新定位", 14, 0xff2196f3);
                locate.setOnClickListener(v -> {
                    if (picker.mOnPickListener != null) {
                        picker.mOnPickListener.onLocate();
                    }
                });
                list.addView(locate);
                addSection(list, "历史访问城市", picker.mHistories, cities);
                addSection(list, "热门城市", picker.mHotCities, cities);
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return root;
        }

        private void addSection(LinearLayout list, String title, List<HotCity> data, List<City> cities) {
            if (data == null || data.isEmpty()) {
                return;
            }
            list.addView(section(title));
            for (City city : data) {
                list.addView(city(city, cities));
            }
        }

        private TextView section(String title) {
            TextView view = text(title, 13, Color.GRAY);
            view.setBackgroundColor(0xfff0f0f0);
            return view;
        }

        private TextView city(City city, List<City> cities) {
            final int position = cities.size();
            cities.add(city);
            TextView view = text(city.getName(), 16, Color.BLACK);
            view.setOnClickListener(v -> {
                picked = true;
                dismiss();
                if (picker.mOnPickListener != null) {
                    picker.mOnPickListener.onPick(position, city);
                }
            });
            return view;
        }

        private TextView text(String text, int sp, int color) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (!picked && picker != null && picker.mOnPickListener != null) {
                picked = true;
                picker.mOnPickListener.onCancel();
            }
        }
    }
}
