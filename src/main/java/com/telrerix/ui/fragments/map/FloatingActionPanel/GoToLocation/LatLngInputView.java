/*
 * Provides a single text field where the user types a latitude and longitude pair, and converts
 * that text into a LatLng on request. The constructor inflates the field layout into this vertical
 * LinearLayout and wires the inner EditText and TextInputLayout. parseCoordinates is the one path
 * from text to coordinates: it trims, splits, parses and range-checks the text, and returns null
 * on any failure. Editing the text clears any error that a failed parse left on the layout.
 */
package com.telrerix.ui.fragments.map.FloatingActionPanel.GoToLocation;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telrerix.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

import p2.StringFormatter;

public class LatLngInputView extends LinearLayout {
    public interface OnCoordinatesEnteredListener {
    }

    private EditText latLngEditText;
    private TextInputLayout fieldLayout;
    /**
     * Sample pair formatted into the placeholder; it splits into exactly two parts under
     * parseCoordinates' separator rule, so the example is itself valid input.
     */
    private String exampleText = "50.4639, 30.5484";

    public LatLngInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this view, which is
        // why the findViewById calls below on this view find them.
        inflater.inflate(R.layout.view_latlng_input, this, true);

        // Find the components within the inflated layout
        latLngEditText = findViewById(R.id.latlngEditText);
        fieldLayout = findViewById(R.id.fieldLayout);

        // Set the hint and input type
        fieldLayout.setPlaceholderText(StringFormatter.getFormattedString(getContext(), R.string.hint_example, exampleText));
        // input mode text
        latLngEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        // on text changed, remove error message
        latLngEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the error, so a message from an earlier failed parse
                // disappears as soon as the user changes the text.
                fieldLayout.setError(null);
            }
        });

        latLngEditText.setOnFocusChangeListener((v, hasFocus) -> {
        });
    }

    private void showError(String message) {
        fieldLayout.setError(message);
    }

    /**
     * Returns null for empty, wrongly split, unparsable or out-of-range text; empty text returns
     * null without an error even when showError is true, and showError false lets a caller
     * validate silently.
     */
    public LatLng parseCoordinates(boolean showError) {
        String text = latLngEditText.getText().toString().trim();
        if(text.isEmpty()) {
            return null;
        }

        // Any run of commas and/or whitespace is one separator: "50.4, 30.5", "50.4 30.5" and
        // "50.4,,30.5" all give two parts, while "50.4 30.5 1" gives three and ",50 30" gives ["",
        // "50", "30"], so both of those fail.
        String[] parts = text.split("[,\\s]+");
        if (parts.length != 2) {
            if (showError) {
                showError(getContext().getString(R.string.coordinates_error));
            }
            return null;
        }

        double lat;
        double lng;

        try {
            // parseDouble also accepts forms such as "NaN" and "Infinity"; NaN is rejected
            // explicitly below, and infinities fail the bound comparisons.
            lat = Double.parseDouble(parts[0]);
            lng = Double.parseDouble(parts[1]);

        } catch (NumberFormatException e) {
            if (showError)
                showError(getContext().getString(R.string.coordinates_error));
            return null;
        }

        // Latitude bounds are inclusive, so exactly -90 and 90 pass; NaN is rejected.
        if (Double.isNaN(lat) || lat < -90 || lat > 90) {
            if (showError) {
                showError(getContext().getString(R.string.latitude_error));
            }
            return null;
        }

        // Longitude bounds are inclusive, -180 and 180 both pass; NaN is rejected.
        if (Double.isNaN(lng) || lng < -180 || lng > 180) {
            if (showError) {
                showError(getContext().getString(R.string.longitude_error));
            }
            return null;
        }

        return new LatLng(lat, lng);
    }

    /**
     * Returns the raw, untrimmed text, unlike the trimmed text that parseCoordinates works on.
     */
    public String getText() {
        return latLngEditText.getText().toString();
    }

    public void setOnCoordinatesEnteredListener(OnCoordinatesEnteredListener listener) {
    }

    public void setText(String text) {
        latLngEditText.setText(text);
    }
}
