/*
 * Composes one forum message from three text fields that are prefilled from the intent, then sends
 * it through the shared forum manager off the main thread. onClick reads the fields on the main
 * thread before the task starts, so the background step only sees plain strings. Success closes
 * the screen, while any failure keeps it open with a toast so the user can try again.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.myanmar.football.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.TaskResult;
import com.wellaren.task.BaseAsyncTask;

/**
 * Writes a forum message to ARG_USER_NAME with ARG_SUBJECT; Send posts it and closes with RESULT_OK.
 */
public class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
	private EditText recipientInput;
	private EditText subjectInput;
	private EditText bodyInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_new_message);
		recipientInput = (EditText) findViewById(R.id.recipient);
		subjectInput = (EditText) findViewById(R.id.subject);
		bodyInput = (EditText) findViewById(R.id.body);
		// TextView shows null as empty text, so a missing extra leaves the field blank.
		recipientInput.setText(getIntent().getStringExtra("ARG_USER_NAME"));
		subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final ApplicationContext app = (ApplicationContext) getApplicationContext();
		// Without the extra, module id 0 goes to sendMessage.
		final long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		final String recipient = recipientInput.getText().toString();
		final String subject = subjectInput.getText().toString();
		final String body = bodyInput.getText().toString();
		new BaseAsyncTask() {
			@Override
			protected Object doInBackground() throws Exception {
				return app.forumManager.sendMessage(moduleId, recipient, subject, body);
			}

			@Override
			protected void onPostExecute(Object result) {
				TaskResult<?> taskResult = (TaskResult<?>) result;
				// A null result and a false success flag are both treated as failure. The server's
				// message is preferred, with the standard error string as the fallback.
				if (taskResult != null && taskResult.success) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(app, taskResult != null && taskResult.message != null ? taskResult.message
							: getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
}
