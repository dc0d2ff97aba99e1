/*
 * Builds the list row for a recommended app from the resource ids given to the constructor.
 * createView resolves those ids against the passed Context and asks the PackageManager whether the
 * app is installed, which picks the button label. It then fills five rating stars from an integer
 * resource and adds one CheckedItemView per checklist string. As a side effect it stores the
 * resolved packageName, installed flag and url on the item, so those fields hold real values only
 * after createView has run.
 */
package com.lantalio.connectedcar.adapters.more;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.connectedcar.views.CheckedItemView;

import nl.anwb.android.connectedcar.R;

public class AppListItem extends MoreListItem {
    /**
     * Every *Res field is an Android resource id, resolved against a Context only inside
     * createView.
     */
    public int packageNameRes;
    public int urlRes;
    public int titleRes;
    public int descriptionRes;
    public int ratingRes;
    public int iconRes;
    public int checklistRes;
    /**
     * Written by createView, so it stays false until the first view is built.
     */
    public boolean installed;
    /**
     * Resolved from packageNameRes in createView; null before that call.
     */
    public String packageName;
    /**
     * Resolved from urlRes at the end of createView; null before that call.
     */
    public String url;

    /**
     * Every argument is a resource id, and the url id comes last even though urlRes is declared
     * second among the fields.
     */
    public AppListItem(int packageName, int title, int description, int rating,
                       int icon, int checklist, int url) {
        packageNameRes = packageName;
        titleRes = title;
        descriptionRes = description;
        ratingRes = rating;
        iconRes = icon;
        checklistRes = checklist;
        urlRes = url;

        type = MoreListItemType.APPLINK;
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent supplies layout params but the caller still decides
        // where the view is added.
        RelativeLayout listItem = (RelativeLayout) inflater.inflate(
                R.layout.layout_more_list_app_item, parent, false);
        TextView buttonText = listItem.findViewById(R.id.more_list_app_item_button_text);

        packageName = context.getString(packageNameRes);
        installed = true;
        try {
            // Asking for package info with flags 0 is used only as an existence check, because the
            // lookup throws NameNotFoundException for a package that is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        buttonText.setText(context.getString(
                installed ? R.string.more_menu_app_open : R.string.more_menu_app_download));


        TextView title = listItem.findViewById(R.id.more_list_app_item_title);
        title.setText(context.getString(titleRes));

        TextView description = listItem.findViewById(R.id.more_list_app_item_description);
        description.setText(context.getString(descriptionRes));

        ImageView appImage = listItem.findViewById(R.id.more_list_app_item_image);
        appImage.setImageDrawable(ContextCompat.getDrawable(context, iconRes));

        // With a rating of 3, stars 1 to 3 get filledStar and stars 4 and 5 get emptyStar; 0 or
        // below gives five empty stars and anything above 5 gives five filled ones.
        int ratingInt = context.getResources().getInteger(ratingRes);
        Drawable filledStar = ContextCompat.getDrawable(context, R.drawable.filled_star);
        Drawable emptyStar = ContextCompat.getDrawable(context, R.drawable.empty_star);
        ImageView rating1 = listItem.findViewById(R.id.more_list_app_item_rating_star1);
        rating1.setImageDrawable(ratingInt > 0 ? filledStar : emptyStar);
        ImageView rating2 = listItem.findViewById(R.id.more_list_app_item_rating_star2);
        rating2.setImageDrawable(ratingInt > 1 ? filledStar : emptyStar);
        ImageView rating3 = listItem.findViewById(R.id.more_list_app_item_rating_star3);
        rating3.setImageDrawable(ratingInt > 2 ? filledStar : emptyStar);
        ImageView rating4 = listItem.findViewById(R.id.more_list_app_item_rating_star4);
        rating4.setImageDrawable(ratingInt > 3 ? filledStar : emptyStar);
        ImageView rating5 = listItem.findViewById(R.id.more_list_app_item_rating_star5);
        rating5.setImageDrawable(ratingInt > 4 ? filledStar : emptyStar);

        // Each string becomes one CheckedItemView appended in array order, and an empty array
        // leaves the checklist section with no added children.
        String[] checklist = context.getResources().getStringArray(checklistRes);
        if (checklist != null && checklist.length > 0) {
            LinearLayout checklistSection = listItem.findViewById(R.id.most_list_app_item_checklist_section);
            for (String itemText : checklist) {
                CheckedItemView checklistItem = new CheckedItemView(context);
                checklistItem.setText(itemText);
                checklistSection.addView(checklistItem);
            }
        }
        url = context.getString(urlRes);

        return listItem;
    }
}
