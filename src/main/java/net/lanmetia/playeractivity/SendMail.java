package net.lanmetia.playeractivity;

import net.lanmetia.multiradiodemo.R;

/**
 * The request form as a message to the station: sent by email to the extra "contact_email".
 */
public class SendMail extends Request {

    public SendMail() {
        super(R.string.sendmail_title, R.string.sendmail_hint, R.string.sendmail_subject, "contact_email");
    }
}
