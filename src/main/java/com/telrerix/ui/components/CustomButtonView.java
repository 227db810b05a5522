/*
 * Builds a white card-style button from a layout holding an action image, a feature icon, a title,
 * an end label and a title button, and keeps them in a binding. When created from XML, it reads an
 * icon and a title from the CustomButtonViewOpen styleable. The setters write straight to the
 * bound views. The end label hides itself when its text is empty.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

import unnamed.Checks;
import unnamed.CustomButtonViewBinding;
import unnamed.StringUtils;

public class CustomButtonView extends CardView {
    public final CustomButtonViewBinding binding;

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_button_view, this);
        // missingId always holds the ID of the view currently being looked up, so the failure
        // message names the first one the layout lacks.
        int missingId = R.id.actionImageView;
        ImageView actionImageView = (ImageView) ViewBindings.findChildViewById(this, R.id.actionImageView);
        if (actionImageView != null) {
            missingId = R.id.featureIconImageView;
            ImageView featureIconImageView = (ImageView) ViewBindings.findChildViewById(this, R.id.featureIconImageView);
            if (featureIconImageView != null) {
                missingId = R.id.featureTitleEndLabel;
                TextView featureTitleEndLabel = (TextView) ViewBindings.findChildViewById(this, R.id.featureTitleEndLabel);
                if (featureTitleEndLabel != null) {
                    missingId = R.id.featureTitleTextView;
                    TextView featureTitleTextView = (TextView) ViewBindings.findChildViewById(this, R.id.featureTitleTextView);
                    if (featureTitleTextView != null) {
                        missingId = R.id.titleButton;
                        ImageView titleButton = (ImageView) ViewBindings.findChildViewById(this, R.id.titleButton);
                        if (titleButton != null) {
                            binding = new CustomButtonViewBinding(this, actionImageView, featureIconImageView,
                                    featureTitleEndLabel, featureTitleTextView, titleButton);
                            setBackgroundResource(android.R.color.white);

                            // attrs is null when the view is created in code. In that case the
                            // icon and title keep their layout defaults and featureTitle stays
                            // null.
                            if (attrs != null) {
                                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButtonViewOpen);
                                // Attributes are read by position in the styleable array: index 0
                                // is the icon drawable and index 1 is the title. getDrawable and
                                // getString return null when the attribute is absent in XML.
                                binding.featureIconImageView.setImageDrawable(ta.getDrawable(0));
                                featureTitle = ta.getString(1);
                                binding.featureTitleTextView.setText(this.featureTitle);
                                // The TypedArray is recycled only after both values have been
                                // read; it must not be used after this call.
                                ta.recycle();
                            }
                            return;
                        }
                    }
                }
            }
        }
        Checks.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // throw null lets the compiler accept that the final binding is assigned on every path
        // that completes normally.
        throw null;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    /**
     * featureTitle is set only from the XML attribute. Neither setTitle overload updates it, so
     * getFeatureTitle keeps returning the XML title even after the visible text changes.
     */
    public String featureTitle;

    public void setActionImageViewVisible(boolean visible) {
        binding.actionImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A resourceId of 0 clears all compound drawables. Any other id puts the drawable at the right
     * of the title. Its bounds are set to the intrinsic size because setCompoundDrawables does not
     * size the drawable itself, and without bounds nothing would be drawn.
     */
    public void setAfterTitleIcon(int resourceId) {
        if (resourceId == 0) {
            binding.featureTitleTextView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.featureTitleTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setIcon(int resourceId) {
        binding.featureIconImageView.setImageResource(resourceId);
    }

    public void setTitle(String value) {
        binding.featureTitleTextView.setText(value);
    }

    public void setTitle(int resourceId) {
        binding.featureTitleTextView.setText(resourceId);
    }

    /**
     * The value goes straight to setTextColor, so it must be a resolved ARGB color, not a color
     * resource id.
     */
    public void setTitleColor(int colorId) {
        binding.featureTitleTextView.setTextColor(colorId);
    }

    /**
     * The text is set first, then the label's visibility follows the emptiness check. An empty
     * value hides the label and anything else shows it.
     */
    public void setTitleEnd(String value) {
        binding.featureTitleEndLabel.setText(value);
        if(StringUtils.isEmpty(value)) {
            binding.featureTitleEndLabel.setVisibility(GONE);
        }
        else {
            binding.featureTitleEndLabel.setVisibility(VISIBLE);
        }
    }

    /**
     * The size is taken in scaled pixels (sp), so it follows the user's font-size setting.
     */
    public void setTitleEndFontSize(int size) {
        binding.featureTitleEndLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
