/*
 * Collects a name and a radio choice, saves both to a private SharedPreferences file, then opens
 * the Calculation screen, while a second button opens Developerintro. onCreate sets up the
 * toolbar, looks up the views through intlization and registers this activity as the one click
 * listener for both buttons, so onClick tells them apart by view id.
 */
package com.dranenor.pregnancytestrprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    EditText myname;
    RadioGroup mygender;
    Button btn_next, btn_about;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // intlization must run before the listener calls below, because btn_next and btn_about
        // stay null until it looks them up.
        intlization();

        btn_next.setOnClickListener(this);
        btn_about.setOnClickListener(this);
    }

    public void intlization() {
        myname = (EditText) findViewById(R.id.name_edt);
        mygender = (RadioGroup) findViewById(R.id.gender_group);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_about = (Button) findViewById(R.id.btn_about);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // btn next click.
        if (id == R.id.btn_next) {
            // The checked id from the group is looked up as a view so that the button's label
            // text, not its id, is what gets stored.
            RadioButton gender = (RadioButton) findViewById(mygender.getCheckedRadioButtonId());
            prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the screens started next can already read the name and label.
            prefs.edit().putString(Storeprefrences.MY_NAME, myname.getText().toString())
                    .putString(Storeprefrences.MY_GENDER, gender.getText().toString()).apply();

            Intent in = new Intent(getApplicationContext(), Calculation.class);
            startActivity(in);
        }

        // btn about click.
        if (id == R.id.btn_about) {
            Intent in = new Intent(getApplicationContext(), Developerintro.class);
            startActivity(in);
        }
    }
}
