package com.telrerix.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrerix.R;

/**
 * Shown instead of the app when the user's age check blocks it.
 */
public class AgeRestrictionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.age_restricted);
        setContentView(message);
    }
}
