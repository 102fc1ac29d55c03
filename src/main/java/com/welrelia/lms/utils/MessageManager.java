package com.welrelia.lms.utils;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrelia.lms.R;

import sdk.fluig.com.core.exceptions.WelreliaException;

public class MessageManager {

	/**
	 * Only WelreliaExceptions tagged as connection errors count; everything else gets the generic
	 * error screen.
	 */
	private boolean isConnectionError(Exception ex) {
		return ex instanceof WelreliaException 
				&& WelreliaException.WelreliaErrorType.CONNECTION == ((WelreliaException) ex).getWelreliaErrorType(); 
	}

	/**
	 * Retorna mensagem de err que deve ser mostrada para o usuário. 
	 * 
	 * @param e Exceção com informações sobre o err que ocorreu
	 * @return String com a mensagem do err
	 */
	public String getErrorMessage(final Exception e) {
		e.printStackTrace();
		
		// Message and detailed message are joined by a blank line, and either is skipped when
		// empty.
		String errorMessage = "";

		if(e instanceof WelreliaException) {
			WelreliaException welreliaException = (WelreliaException)e;
			if(welreliaException.getMessage() != null  && !welreliaException.getMessage().isEmpty()) {
				errorMessage += welreliaException.getMessage();
			}

			if(welreliaException.getDetailedMessage() != null
					&& !welreliaException.getDetailedMessage().isEmpty()) {
				if(!errorMessage.isEmpty()) {
					errorMessage += "\n\n";
				}
				errorMessage += welreliaException.getDetailedMessage();
			}
		} else {
			// Non-Welrelia exceptions pass their own message through, which may be null.
			errorMessage = e.getMessage();
		}

		return errorMessage;
	}


	/**
	 * Cria dialog customizado com mensagem de err especificada
	 * 
	 * @param context Contexto em que o err está ocorrendo
	 * @param ex Exceção com informações sobre o err que ocorreu
	 * @return AlertDialog que deve ser exibido
	 */
	public AlertDialog getMessageDialog(final Context context, final Exception ex){
		View errorLayout = getErrorLayout(context, ex);
		return setupDialog(context, errorLayout);
	}

	/**
	 * Cria view customizado para ser mostrado em uma tela caso tenha ocorrido um err
	 * 
	 * @param context Contexto em que a tela está inflada
	 * @param ex Exceção com informações sobre o err que ocorreu
	 * @return View que deve ser exibida na tela
	 */
	public View getMessageView(final Context context, final Exception ex) {
		View errorLayout = getErrorLayout(context, ex);
		((LinearLayout) errorLayout.findViewById(R.id.button_container)).setVisibility(View.GONE);
		return errorLayout;
	}

	/**
	 * Monta view de err para a exceção especificada. 
	 * 
	 * @param context Contexto em que o err está ocorrendo
	 * @param ex Exceção com informações sobre o err que ocorreu
	 * @return View com o layout de err para ser inflado
	 */
	private View getErrorLayout(final Context context, final Exception ex) {
		final String message = getErrorMessage(ex);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.default_message, null);

		final TextView title = (TextView)layout.findViewById(R.id.title);
		final TextView text = (TextView)layout.findViewById(R.id.message);
		final ImageView image = (ImageView)layout.findViewById(R.id.image);

		// For connection errors the exception text is ignored and a fixed offline message is
		// shown.
		if(isConnectionError(ex)) {
			image.setImageResource(R.drawable.ic_desconected);

			title.setText(context.getResources().getString(R.string.connection_failure));
			text.setText(context.getResources().getString(R.string.no_internet_connection));
		} else {
			image.setImageResource(R.drawable.ic_error_mobile);

			title.setText(context.getResources().getString(R.string.error_message_title));

			// A blank or null message falls back to the generic error text.
			if(message != null && !message.trim().isEmpty()) {
				text.setText(message);
				// Scrolling lets long server messages fit a fixed-height text view.
				text.setMovementMethod(new ScrollingMovementMethod());
			} else {
				text.setText(R.string.error_message_text);
			}
		}

		return layout;
	}


	/**
	 * Configura dialog para que seja mostrado com layout especificado customizado
	 * 
	 * @param context Contexto em que o err está ocorrendo
	 * @param layout View com o layout da mensagem de err que deve ser apresentada no dialog
	 * @return Dialog montado 
	 */
	private AlertDialog setupDialog(final Context context, final View layout){
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		final AlertDialog alertDialog = builder.create();
		// The window exists once create() returns, so the animation can be set before the dialog
		// is shown.
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
		// Looked up in the custom layout, since the builder adds no buttons of its own.
		final Button cancelButton = (Button)layout.findViewById(R.id.button_ok);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}
}
