/*
 * Inflates activity_entry and gives each of its two buttons an anonymous click listener. Each
 * click builds an explicit Intent with no extras or flags and starts it from this activity:
 * names_button's Intent targets MainActivity and quiz_button's targets QuizActivity.
 */
package dev.priya.kids.dinonames;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: one button opens the dinosaur names, the other the quiz.
 */
public class EntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, which would otherwise find no views and
        // fail when the listeners are attached.
        setContentView(R.layout.activity_entry);

        findViewById(R.id.names_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.quiz_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryActivity.this, QuizActivity.class));
            }
        });
    }
}
