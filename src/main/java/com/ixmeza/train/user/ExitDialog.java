/*
 * Asks the user whether to exit now or later. Both buttons close the dialog, and only the exit-now
 * button also removes the stored "cookie" preference and closes all activities through
 * ActivityStack.
 */
package com.ixmeza.train.user;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.ActivityStack;
import com.ixmeza.train.util.PrefsUtils;

public class ExitDialog extends Dialog {

    private BaseActivity activity;

    /**
     * Initialized after super() returns but before the constructor body runs, so the listener
     * already exists when the buttons are wired below.
     */
    View.OnClickListener clickListener = ExitDialogClickListener.create(this);

    public ExitDialog(BaseActivity context){
        super(context);
        this.activity=context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        setContentView(view);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView exitNow = (TextView) view.findViewById(R.id.btn_exit_immediatly);
        TextView exitLater = (TextView) view.findViewById(R.id.btn_exit_later);

        exitNow.setOnClickListener(clickListener);
        exitLater.setOnClickListener(clickListener);

    }

    final void onButtonClick(View v){
        dismiss();
        // dismiss runs first for both buttons, and the later button does nothing else.
        if(v.getId()==R.id.btn_exit_immediatly){
            PrefsUtils.remove(activity, "cookie");
            ActivityStack.exitAll();
        }
    }

}
