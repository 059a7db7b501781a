package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmevio.shifu.R;

/**
 * The screens' own toolbar: a title between a left item (text or image) and a right item (text or
 * image). Clicks are reported to one observer by code: 1 for the left item, 2 for the right text,
 * 6 for the right image. An empty text hides its item.
 */
public class FlexibleToolbar extends FrameLayout {

    public static final int LEFT_ITEM = 1;
    public static final int RIGHT_TEXT_ITEM = 2;
    public static final int RIGHT_IMAGE_ITEM = 6;

    public interface OnToolbarEventObserver {
        void onToolbarItemClick(int eventType);
    }

    private ImageView mLeftImage;
    private TextView mLeftText;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRightImage;

    @Nullable
    private OnToolbarEventObserver mObserver;

    public FlexibleToolbar(@NonNull Context context) {
        super(context);
        initialize();
    }

    public FlexibleToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.flexible_toolbar, this);
        mLeftImage = findViewById(R.id.toolbarLeftImage);
        mLeftText = findViewById(R.id.toolbarLeftText);
        mTitle = findViewById(R.id.toolbarTitle);
        mRightText = findViewById(R.id.toolbarRightText);
        mRightImage = findViewById(R.id.toolbarRightImage);

        mLeftImage.setOnClickListener(v -> notifyObserver(LEFT_ITEM));
        mLeftText.setOnClickListener(v -> notifyObserver(LEFT_ITEM));
        mRightText.setOnClickListener(v -> notifyObserver(RIGHT_TEXT_ITEM));
        mRightImage.setOnClickListener(v -> notifyObserver(RIGHT_IMAGE_ITEM));
    }

    public void setOnToolbarEventObserver(@Nullable OnToolbarEventObserver observer) {
        mObserver = observer;
    }

    /**
     * Text on both sides of the title.
     */
    public void setTextStyle(String leftText, String title, String rightText) {
        mLeftImage.setVisibility(GONE);
        mRightImage.setVisibility(GONE);
        setText(mLeftText, leftText);
        mTitle.setText(title);
        setText(mRightText, rightText);
    }

    /**
     * An image on the left (usually the back arrow) and text on the right.
     */
    public void setImageStyle(@DrawableRes int leftImage, String title, String rightText) {
        mLeftText.setVisibility(GONE);
        mRightImage.setVisibility(GONE);
        setImage(mLeftImage, leftImage);
        mTitle.setText(title);
        setText(mRightText, rightText);
    }

    /**
     * Images on both sides of the title.
     */
    public void setTwoImagesStyle(@DrawableRes int leftImage, String title, @DrawableRes int rightImage) {
        mLeftText.setVisibility(GONE);
        mRightText.setVisibility(GONE);
        setImage(mLeftImage, leftImage);
        mTitle.setText(title);
        setImage(mRightImage, rightImage);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private static void setImage(ImageView view, @DrawableRes int image) {
        if (image == 0) {
            view.setVisibility(GONE);
        } else {
            view.setImageResource(image);
            view.setVisibility(VISIBLE);
        }
    }

    private void notifyObserver(int eventType) {
        if (mObserver != null) {
            mObserver.onToolbarItemClick(eventType);
        }
    }
}
