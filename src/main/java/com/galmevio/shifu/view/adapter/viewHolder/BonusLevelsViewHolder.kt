/*
 * Draws one row of a bonus-level ladder with a name, position number, percent and layered images
 * whose look depends on whether the level is current, locked or unlocked. bind also takes the
 * row's 1-based number and the total count to pick the first, last or middle position shape.
 * Colours are resolved through getColor from the row's own resources.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel

class BonusLevelsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.img_level)
    lateinit var imgLevel: ImageView

    @BindView(R.id.img_position)
    lateinit var imgPosition: ImageView

    @BindView(R.id.img_position_bg)
    lateinit var imgPositionBg: ImageView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_percent)
    lateinit var tvPercent: TextView

    @BindView(R.id.tv_position)
    lateinit var tvPosition: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("SetTextI18n")
    fun bind(bonusLevel: BonusLevel, number: Int, count: Int) {

        tvName.text = bonusLevel.name
        tvPosition.text = number.toString()
        // Current is checked before locked here, so a level flagged as both gets the selected
        // colour.
        tvPosition.setTextColor(
            if (bonusLevel.isCurrent)
                getColor(R.color.bonus_level_selected_text_color)
            else if (bonusLevel.isLocked)
                getColor(R.color.bonus_level_locked_text_color)
            else
                getColor(R.color.bonus_level_unlocked_text_color)
        )
        // Locked levels hide the percent; otherwise a percent of 15 shows as "15%".
        tvPercent.text = if (bonusLevel.isLocked) "" else "${bonusLevel.percent}%"
        tvPercent.setTextColor(
            if (bonusLevel.isCurrent)
                getColor(R.color.bonus_level_selected_text_color)
            else
                getColor(R.color.bonus_level_unlocked_text_color)
        )

        // Unlike the text colour, locked is checked before current here, so a level flagged as
        // both gets the locked background.
        imgLevel.setImageResource(
            if (bonusLevel.isLocked)
                R.drawable.bonus_level_locked_bg
            else if (bonusLevel.isCurrent)
                R.drawable.bonus_level_selected_bg
            else
                R.drawable.bonus_level_unlocked_bg
        )
        // Number 1 takes the first shape before count is checked, so a single-item list (number 1,
        // count 1) shows first; with count 5, number 5 shows last and numbers 2 to 4 show other.
        imgPosition.setImageResource(
            if (number == 1)
                R.drawable.bonus_level_position_first
            else if (number == count)
                R.drawable.bonus_level_position_last
            else
                R.drawable.bonus_level_position_other
        )
        // Locked levels hide the position background entirely
        (imgPositionBg.drawable as GradientDrawable).alpha = if (bonusLevel.isLocked) 0 else 255;
        imgPositionBg.setColorFilter (
            if (bonusLevel.isLocked)
                0
            else if (bonusLevel.isCurrent)
                getColor(R.color.bonus_level_selected_color)
            else
                getColor(R.color.bonus_level_locked_text_color)
        )

    }

    /**
     * Resolves a colour resource to a colour value through the item view's context.
     */
    private fun getColor(@ColorRes color: Int): Int {
        return itemView.context.resources.getColor(color)
    }

}
