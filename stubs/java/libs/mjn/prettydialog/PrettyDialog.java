/*
 * Stand-in for PrettyDialog (libs.mjn.prettydialog), which no registry serves here: a plain Dialog
 * with a coloured icon mark, a title, a message and a column of buttons. Only the members the app
 * calls; each returns the dialog so calls chain.
 */
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrettyDialog extends Dialog {
    private final LinearLayout content;
    private final ShapeDrawable iconMark = new ShapeDrawable(new OvalShape());
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setMinimumWidth(size * 5);
        content.setPadding(size / 2, size / 2, size / 2, size / 2);
        // A tinted circle stands in for the icon, where the library shows a drawable.
        View icon = new View(context);
        icon.setBackground(iconMark);
        content.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(20);
        content.addView(title);
        message = new TextView(context);
        content.addView(message);
        setContentView(content);
    }

    /** Tints the icon mark with a colour resource. */
    public PrettyDialog setIconTint(Integer colorRes) {
        iconMark.getPaint().setColor(getContext().getResources().getColor(colorRes));
        return this;
    }

    /** Sets the title. */
    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /** Sets the message. */
    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog addButton(String text, Integer textColorRes, Integer backgroundColorRes, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(textColorRes));
        button.setBackgroundColor(getContext().getResources().getColor(backgroundColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 8;
        content.addView(button, params);
        return this;
    }
}
