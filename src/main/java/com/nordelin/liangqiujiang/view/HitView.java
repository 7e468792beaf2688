/*
 * Shows a tilted stamp that is either a "hit" graphic with a rate text or a "miss" graphic. The
 * constructor inflates the hit version with a placeholder rate. setView swaps in the layout that
 * matches the given state and writes the rate text when that layout has a rate view.
 */
package com.nordelin.liangqiujiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;

public class HitView extends RelativeLayout {
    boolean is_hit = true;
    String lilv = "000%";
    TextView tv_lilv;

    public HitView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Field initializers run before this body, so is_hit is always true here and the hit
        // layout with "000%" is inflated.
        if (is_hit) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_common_expert_hit, this);
            // inflate with a root returns that root, so this rotates the HitView itself by -25
            // degrees. The tilt therefore stays in place after setView removes and replaces the
            // children.
            view.setRotation(-25);
            tv_lilv=(TextView) view.findViewById(R.id.tv_lilv);
            tv_lilv.setText(lilv);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_common_expert_no, this);
            view.setRotation(-25);
        }

    }

    /**
     * Shows the hit stamp with the given rate, or the miss stamp.
     */
    public void setView(Boolean is_hit, String lilv) {
        // Unboxes the Boolean, so a null is_hit throws here before any view changes.
        this.is_hit = is_hit;
        this.lilv=lilv;
        // Clears the previous stamp so the two layouts are never stacked.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(is_hit ? R.layout.layout_common_expert_hit : R.layout.layout_common_expert_no, this);
        // Looks up the rate view again because the old reference pointed into the removed
        // children. If the new layout has no view with this id, the rate is only stored.
        tv_lilv = (TextView) findViewById(R.id.tv_lilv);
        if (tv_lilv != null) {
            tv_lilv.setText(lilv);
        }
        invalidate();
    }
}
