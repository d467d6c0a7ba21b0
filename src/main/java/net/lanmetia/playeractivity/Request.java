/*
 * A themed form with one text field and a send button. The title, hint, subject and extra name
 * come from the constructor, so a subclass can pass its own through the package-private
 * constructor, as SendMail does for contact_email. On send, the trimmed text is checked and then
 * passed in an ACTION_SENDTO mailto intent to whatever app handles it.
 */
package net.lanmetia.playeractivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.utilities.GetThis;

/**
 * A form for a song request to the station: the typed song is sent by email to the extra
 * "request_email", with a subject naming the extra "station_name". An empty song sends nothing.
 */
public class Request extends AppCompatActivity {
    /**
     * Resource ids chosen once, when the activity object is built.
     */
    private final int title, hint, subject;
    private final String emailExtra;
    private EditText formText;

    /**
     * Android creates activities through the public no-argument constructor, so each subclass
     * needs one that picks its own values.
     */
    public Request() {
        this(R.string.request_title, R.string.request_hint, R.string.request_subject, "request_email");
    }

    Request(int title, int hint, int subject, String emailExtra) {
        this.title = title;
        this.hint = hint;
        this.subject = subject;
        this.emailExtra = emailExtra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetThis gt = new GetThis(getApplicationContext());
        setTheme(gt.getTheme());
        setContentView(R.layout.radio_form);

        setSupportActionBar(findViewById(R.id.toolbar));
        // Hides the toolbar's default title. The formTitle text view shows the title instead.
        getSupportActionBar().setTitle(null);
        ((TextView) findViewById(R.id.formTitle)).setText(title);
        findViewById(R.id.appBarForm).setBackgroundResource(gt.getGradientTheme());

        formText = findViewById(R.id.formText);
        formText.setHint(hint);
        Button send = findViewById(R.id.formSend);
        send.setBackgroundResource(gt.getButtonTheme());
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed first, so text of spaces alone counts as empty.
        String text = formText.getText().toString().trim();
        if (text.isEmpty()) {
            // The hint doubles as the message telling the user what to type.
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getIntent().getStringExtra(emailExtra)));
        // The subject resource is formatted with the station name as its argument.
        email.putExtra(Intent.EXTRA_SUBJECT, getString(subject, getIntent().getStringExtra("station_name")));
        email.putExtra(Intent.EXTRA_TEXT, text);
        // The form stays open after handing off to the email app.
        startActivity(email);
    }
}
