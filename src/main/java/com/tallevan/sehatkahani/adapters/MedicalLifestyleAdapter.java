/*
 * Feeds an expandable list in which each group is a PatientMedicalLifestyleParent whose title
 * heads the group, with its PatientMedicalLifestyleChild entries as cards below it. Group and
 * child views are recycled by storing their holder in the view's tag. A child that reports itself
 * empty is drawn as a "view all" button instead of details. A tap on either form goes to the
 * listener with the parent's title, and for a detail card also the child position. Group and child
 * ids are simply their positions.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallevan.sehatkahani.entities.models.PatientMedicalLifestyleChild;
import com.tallevan.sehatkahani.entities.models.PatientMedicalLifestyleParent;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;

import java.util.List;

public class MedicalLifestyleAdapter extends BaseExpandableListAdapter {

    /**
     * May be null; both holder click handlers check it before forwarding, so taps are then
     * ignored.
     */
    private final LifestyleActionListener listener;
    private final List groups;

    private final LayoutInflater inflater;

    /**
     * Callbacks identify the group by its parent title, not by group index.
     */
    public interface LifestyleActionListener {
        void onChildClick(String parent, int position);

        void onViewAllClick(String parent);
    }

    /**
     * Not static, so its click handlers can reach the adapter's listener.
     */
    class ChildViewHolder {
        private final TextView titleView, lastLabelView, lastContentView;
        private final TextView middleLabelView, middleContentView;
        private final Button viewAllButton;
        private final CardView cardView;
        private final ConstraintLayout detailsLayout, viewAllLayout;
        private final AppCompatImageView attachmentIcon;

        /**
         * Kept so that bind can set the whole-card click listener and get a Context for scaling
         * the padding.
         */
        private final View itemView;

        ChildViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.txt_child_title);
            middleLabelView = itemView.findViewById(R.id.txt_middle_label);
            lastLabelView = itemView.findViewById(R.id.txt_last_label);
            middleContentView = itemView.findViewById(R.id.txt_middle_content);
            lastContentView = itemView.findViewById(R.id.txt_last_content);
            attachmentIcon = itemView.findViewById(R.id.img_attachment);
            detailsLayout = itemView.findViewById(R.id.constraint_child_details);
            viewAllLayout = itemView.findViewById(R.id.constraint_view_all);
            viewAllButton = itemView.findViewById(R.id.btn_view_all);
            cardView = itemView.findViewById(R.id.card_child);
        }

        private void onViewAllClick(String parentTitle, View v) {
            if (listener != null)
                listener.onViewAllClick(parentTitle);
        }

        private void onChildItemClick(String parentTitle, int childPosition, View v) {
            if (listener != null)
                listener.onChildClick(parentTitle, childPosition);
        }

        /**
         * Rows are recycled, so each branch sets both layouts' visibility, the padding and the
         * card click listener. This stops a row first bound as empty from keeping stale state when
         * it is reused for a detail card, and the reverse.
         */
        public void bind(PatientMedicalLifestyleChild child, String parentTitle, int childPosition) {
            if (child.isEmpty()) {
                cardView.setContentPadding(0, 0, 0, 0);
                detailsLayout.setVisibility(View.GONE);
                viewAllLayout.setVisibility(View.VISIBLE);

                viewAllButton.setOnClickListener((v) -> onViewAllClick(parentTitle, v));

                // In the empty form only the "view all" button reacts. Clearing the card listener
                // drops any child-click handler left from an earlier bind.
                itemView.setOnClickListener(null);
            } else {
                // Padding of 12 is converted for screen density through AppUtils.scaleByDensity,
                // then applied evenly on all four sides.
                int scaledPadding = AppUtils.scaleByDensity(itemView.getContext(), 12.0F);
                cardView.setContentPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding);
                detailsLayout.setVisibility(View.VISIBLE);
                viewAllLayout.setVisibility(View.GONE);

                itemView.setOnClickListener((v) -> onChildItemClick(parentTitle, childPosition, v));

                titleView.setText(child.getTitle());

                lastLabelView.setText(child.getLastLabel());
                lastContentView.setText(child.getLastContent());

                // Only the middle label decides whether the middle row is shown; the middle
                // content is not checked separately.
                if (child.getMiddleLabel() != null) {
                    middleLabelView.setVisibility(View.VISIBLE);
                    middleContentView.setVisibility(View.VISIBLE);
                    middleLabelView.setText(child.getMiddleLabel());
                    middleContentView.setText(child.getMiddleContent());
                } else {
                    middleLabelView.setVisibility(View.GONE);
                    middleContentView.setVisibility(View.GONE);
                }

                attachmentIcon.setVisibility(child.isHasAttachments() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Static because it only sets a title and needs no adapter state.
     */
    static class ParentViewHolder {
        private final TextView titleView;

        ParentViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.txtTitle);
        }

        public void bind(PatientMedicalLifestyleParent parent) {
            titleView.setText(parent.getTitle());
        }
    }

    /**
     * The groups list is kept by reference. Each element must be a PatientMedicalLifestyleParent,
     * because every lookup below casts to that type.
     */
    public MedicalLifestyleAdapter(Context context, List groups, LifestyleActionListener listener) {
        this.listener = listener;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((PatientMedicalLifestyleParent) groups.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within its group; BaseExpandableListAdapter combines it with the group id
        // when a combined id is needed.
        return childPosition;
    }

    @Override
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent
    ) {
        ChildViewHolder holder;

        // A layout is inflated only when no recycled view is offered. Reused views bring their
        // holder back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vh_patient_medical_lifestyle_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ChildViewHolder) convertView.getTag();

        // The parent is fetched here instead of calling getChild, because bind also needs the
        // parent's title for the click callbacks.
        PatientMedicalLifestyleParent parent1 = (PatientMedicalLifestyleParent) groups.get(groupPosition);
        holder.bind(
                parent1.getChildren().get(childPosition),
                parent1.getTitle(),
                childPosition
        );

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((PatientMedicalLifestyleParent) groups.get(groupPosition)).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parent_medication, parent, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ParentViewHolder) convertView.getTag();

        holder.bind((PatientMedicalLifestyleParent) groups.get(groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids reported as stable are the group and child positions themselves.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
