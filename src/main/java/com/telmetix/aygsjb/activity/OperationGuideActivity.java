/*
 * Shows two guide images one after the other. Tapping the first image hides it and reveals the
 * second. Tapping the second stores "IsShow" as true, opens MainActivity with no transition
 * animation, and closes the guide.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.CommonAction;
import com.telmetix.aygsjb.utils.StorageUtil;

public class OperationGuideActivity extends AppCompatActivity {
    private ImageView  ivGuide01, ivGuide02;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_guide);
        // Registers this screen with the shared CommonAction instance.
        CommonAction.getInstance().addActivity(this);

        ivGuide01 = findViewById(R.id.iv_guide01);
        ivGuide02 = findViewById(R.id.iv_guide02);
        ivGuide01.setOnClickListener(v -> {

            ivGuide01.setVisibility(View.GONE);
            ivGuide02.setVisibility(View.VISIBLE);

        });
        ivGuide02.setOnClickListener(v -> {

            // The flag is written before MainActivity starts, so it is already saved when the
            // guide closes.
            StorageUtil.putBoolean(this, "IsShow", true);

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);

            // Finishing removes the guide from the back stack, so pressing Back in MainActivity
            // does not return here.
            this.finish();
        });
    }
}
