/*
 * Builds the flat list of navigation-drawer rows from onboarding pages and their tacos, and
 * carries that list through a Parcel. The constructor appends leading rows (none by default), then
 * a menu block of an "All Categories" title, one expandable section per page that has tacos and a
 * divider, then a "Customise" title and a Settings row bound to the given click listener. Building
 * sections resets and advances the page cursor of the OnBoarding object it is given.
 */
package com.solrodor.news.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.library.utils.IconFontFiles;
import com.newcastle.chronicle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrawerDataObject implements Parcelable {

    private ArrayList<ParentListItem> items;

    public DrawerDataObject(Context context, OnBoarding onBoarding, List<List<Taco>> allTacos,
                            View.OnClickListener listener) {

        Resources res = context.getResources();
        // The order of these three calls is the order the rows appear in the drawer.
        items = new ArrayList<>();
        items.addAll(createLeadingItems());
        items.addAll(createMenuItems(res, onBoarding, allTacos));
        items.addAll(createFooterItems(res, listener));
    }

    private List<DrawerItem> createLeadingItems() {
        //no leading items by default
        return Collections.emptyList();
    }

    private static List<DrawerItem> createFooterItems(Resources res,
                                                      View.OnClickListener settingsClickListener) {
        return Arrays.asList(
                DrawerItem.createTitleItem("Customise"),
                DrawerItem.createSettingItem(
                        "Settings",
                        res.getString(R.string.settings_icon),
                        settingsClickListener
                )
        );
    }

    private static List<DrawerItem> createMenuItems(Resources res,
                                                    OnBoarding onBoarding,
                                                    List<List<Taco>> allTacos) {
        List<DrawerItem> items = new ArrayList<>();
        items.add(DrawerItem.createTitleItem("All Categories"));
        items.addAll(createSectionItems(res, onBoarding, allTacos));
        items.add(DrawerItem.createDividerItem());
        return items;
    }

    public static List<DrawerItem> createSectionItems(Resources res,
                                                      OnBoarding onBoarding,
                                                      List<List<Taco>> allTacos) {
        // allTacos is read by page index, so it must hold at least numOfPages lists; the list at
        // index i is paired with the i-th page visited.
        int numOfPages = onBoarding.getNumOfPages();
        List<DrawerItem> sections = new ArrayList<>(numOfPages);
        // The cursor is reset and advanced once before the loop, then once more per iteration, so
        // it moves numOfPages + 1 times in all.
        onBoarding.resetCurrentPage();
        onBoarding.getNextPageAndUpdate();
        // Example: three pages whose taco lists are [a], empty and [b, c] give two sections, for
        // pages one and three, and the first of them is expanded.
        for (int i = 0; i < numOfPages; i++) {
            List<Object> items = createChildItems(allTacos.get(i));
            // A page with no tacos adds no section. The cursor advances for every page, so each
            // section keeps its own page's title and icon.
            if (items != null) {
                OnBoardingPage page = onBoarding.getCurrentPage();
                String icon = getSectionIcon(res, page);
                sections.add(DrawerItem.createSectionItem(items, page.getSettingsTitle(), icon));
            }
            onBoarding.getNextPageAndUpdate();
        }
        // The first section starts expanded, if any section was added.
        if (!sections.isEmpty()) {
            sections.get(0).setExpanded(true);
        }
        return sections;
    }


    private static String getSectionIcon(Resources res, OnBoardingPage onBoardingPage) {
        // Falls back to the sections_icon string when the page has no icon font code; a non-empty
        // code is converted by IconFontFiles.hexToChar.
        String icon = res.getString(R.string.sections_icon);
        String fontCode = onBoardingPage.getAndroidTopicGroupIconId();
        if (!TextUtils.isEmpty(fontCode)) {
            icon = IconFontFiles.hexToChar(fontCode);
        }
        return icon;
    }

    private static List<Object> createChildItems(List<Taco> tacos) {
        List<Object> items = null;
        // Returns null rather than an empty list when there are no tacos, which is what tells
        // createSectionItems to skip the page.
        if (!GeneralUtils.isEmpty(tacos)) {
            items = new ArrayList<>(tacos.size());
            for (Taco taco : tacos) {
                items.add(new DrawerChildItem(taco));
            }
        }
        return items;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the row list is written; the Parcel constructor below reads it back with
        // DrawerChildItem's class loader.
        dest.writeList(items);
    }

    public DrawerDataObject(Parcel in) {
        items = in.readArrayList(DrawerChildItem.class.getClassLoader());

    }

    public static final Creator<DrawerDataObject> CREATOR = new Creator<DrawerDataObject>() {

        @Override
        public DrawerDataObject createFromParcel(Parcel in) {
            return new DrawerDataObject(in);
        }

        @Override
        public DrawerDataObject[] newArray(int size) {
            return new DrawerDataObject[size];
        }
    };

    public List<ParentListItem> getItems() {
        return items;
    }
}
