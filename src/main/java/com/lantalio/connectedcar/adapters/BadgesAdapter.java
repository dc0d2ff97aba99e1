/*
 * Feeds a RecyclerView with badges read from the local database, showing each badge's name and
 * either its achieved or its not-yet-achieved image. The list is loaded once in the constructor
 * and replaced through setBadges, which reloads from the database when given null; resetBadges is
 * that reload. Taps on a row go to the optional BadgeClickListener.
 */
package com.lantalio.connectedcar.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.activeandroid.query.Select;
import com.lantalio.connectedcar.data.models.Badge;

import java.util.List;

import nl.anwb.android.connectedcar.R;

public class BadgesAdapter extends RecyclerView.Adapter<BadgesAdapter.ViewHolder> {

    private List<Badge> badges;
    private final BadgeClickListener clickListener;

    public BadgesAdapter(final BadgeClickListener clickListener) {
        this.clickListener = clickListener;
        // The query runs on the constructing thread, so the adapter has its items as soon as it is
        // built.
        badges = loadBadges();
    }

    /**
     * Lists only badges that have a preDescription, ordered by sequenceNumber.
     */
    private List<Badge> loadBadges() {
        return new Select()
                .from(Badge.class)
                .where("preDescription IS NOT NULL")
                .orderBy("sequenceNumber")
                .execute();
    }

    public void resetBadges() {
        setBadges(null);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Badge badge = getItem(position);

        holder.badgeTitle.setText(badge.name);
        // A null achieved flag counts as not achieved, for both the selected state and the image
        // choice.
        holder.badgeTitle.setSelected((badge.achieved != null) && badge.achieved);
        final RequestCreator creator = Picasso.with(holder.badgeIcon.getContext())
                .load((badge.achieved != null) && badge.achieved ? badge.postImagePath : badge.preImagePath);
        // The same fallback drawable shows while the image loads and when it fails to load.
        creator.placeholder(R.drawable.badges_image_unavailable);
        creator.error(R.drawable.badges_image_unavailable);
        creator.into(holder.badgeIcon);

        holder.rootLayout.setOnClickListener((view) -> {
            // With a null listener, taps do nothing.
            if (clickListener != null) {
                clickListener.onBadgeClick(badge);
            }
        });
    }

    public void setBadges(final List<Badge> badges) {
        // Passing null reloads from the database; any other list, even an empty one, is used as
        // given.
        this.badges = (badges == null) ? loadBadges() : badges;
        this.notifyDataSetChanged();
    }

    public Badge getItem(final int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return badges.get(position);
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LinearLayout rootLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_badges_item, parent, false);
        return new ViewHolder(rootLayout);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout rootLayout;
        final ImageView badgeIcon;
        final TextView badgeTitle;

        ViewHolder(final LinearLayout rootView) {
            super(rootView);
            rootLayout = (LinearLayout) rootView.findViewById(R.id.badge_root_layout);
            badgeIcon = (ImageView) rootView.findViewById(R.id.badge_image);
            badgeTitle = (TextView) rootView.findViewById(R.id.badge_title);
        }
    }

    public interface BadgeClickListener {
        void onBadgeClick(final Badge badge);
    }
}
