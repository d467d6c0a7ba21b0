/*
 * Fills one row per number from the shared calltext_row layout, reusing a recycled row when the
 * list offers one. Every binding sets the number, both listeners and the text button's visibility
 * again, so a recycled row never keeps the previous number. The dialler and SMS intents carry only
 * the URI, so the user still confirms the call or message.
 */
package net.lanmetia.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.lanmetia.multiradiodemo.R;

/**
 * A row per number with a call button (the dialler) and, for the type "mobile", a text button
 * (the messaging app).
 */
public class CallTextAdapter extends ArrayAdapter<CallTextAdapterNumbers> {
    /**
     * One type for the whole list. The type field of each item is not read.
     */
    private final String type;

    public CallTextAdapter(Context context, ArrayList<CallTextAdapterNumbers> numbers, String type) {
        super(context, R.layout.calltext_row, numbers);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.calltext_row, parent, false);
        }
        // Final so the click listeners below can capture it.
        final String number = getItem(position).number;
        ((TextView) convertView.findViewById(R.id.callTextNumber)).setText(number);
        convertView.findViewById(R.id.callButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
        View textButton = convertView.findViewById(R.id.textButton);
        // Set both ways on each binding, since a recycled row may come from a list of the other
        // type.
        textButton.setVisibility("mobile".equals(type) ? View.VISIBLE : View.GONE);
        // The listener is attached even while the button is hidden.
        textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
            }
        });
        return convertView;
    }
}
