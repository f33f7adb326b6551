/*
 * Shows the screen telling the user to check their email during a password reset. Both the finish
 * button and the back icon leave it the same way, by returning to NewLoginActivity.
 */
package account.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.priberio.usercenter.R;
import com.priberio.usercenter.activity.NewLoginActivity;

import app.fragment.NavigationAwareFragment;

public class ForgetPasswordCheckEmailFragment extends NavigationAwareFragment {
    private ImageView backButton;

    public static ForgetPasswordCheckEmailFragment newInstance(Bundle bundle) {
        ForgetPasswordCheckEmailFragment fragment = new ForgetPasswordCheckEmailFragment();
        // The given bundle becomes the fragment's arguments; nothing in this class reads it.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重置密码时，提示查收邮件的页面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_check_email, container, false);

        Button btnFinishForgetPwd = view.findViewById(R.id.btn_finish_forget_password);
        btnFinishForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NewLoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing login activity in the task,
                // removing the activities above it and delivering this intent to it rather than
                // creating a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        this.backButton = view.findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does the same as the finish button instead of returning to the previous
                // reset screen.
                Intent intent = new Intent(activity, NewLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        return view;
    }
}
