/*
 * Social-insurance submenu that opens the login screen for the medical, pension or unemployment
 * query, or closes itself on the back button. The activity is the one click listener for all four
 * views, and onClick switches on the tapped id. No state is kept, so each tap starts exactly one
 * screen or finishes this one.
 */
package com.taldevia.ui.activity.publicquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.publicquery.medical.MedicalLoginActivity;
import com.taldevia.ui.activity.publicquery.pension.PensionSelectLoginActivity;

public class SocietyQueryActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_query);
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        findViewById(R.id.medical_layout).setOnClickListener(this);
        findViewById(R.id.pension_layout).setOnClickListener(this);
        findViewById(R.id.lose_join_layout).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);

        // The title bar gets the shared title_back color in code, as the other query screens do.
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));

    }

    @Override
    public void onClick(View v) {

        // Three separate Intent variables start as null, and only the branch that matches the
        // tapped id ever assigns one.
        Intent medicalIntent = null;
        Intent pensionIntent = null;
        Intent loseJobInsurIntent = null;
        // Ids not listed reach the default branch and do nothing, so any other view wired to this
        // listener is ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.medical_layout:
                medicalIntent = new Intent(this, MedicalLoginActivity.class);
                startActivity(medicalIntent);
                break;

            case R.id.pension_layout:
                pensionIntent = new Intent(this, PensionSelectLoginActivity.class);
                startActivity(pensionIntent);
                break;

            case R.id.lose_join_layout:
                loseJobInsurIntent = new Intent(this, LoseJobInsurLoginActivity.class);
                startActivity(loseJobInsurIntent);
                break;
            default:
                break;
        }
    }
}
