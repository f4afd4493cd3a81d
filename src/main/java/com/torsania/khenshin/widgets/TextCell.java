/*
 * A form cell backed by an EditText. It inflates its layout, fills the field from a default or
 * saved value, sets the keyboard type, and when a prefix or format is set rewrites the text
 * through formatValue after each edit. validationError checks the current text for minimum and
 * maximum length, emptiness and, for email cells, the platform email pattern. Setters such as
 * setLabel, setHint, setPrefix, setEmail and the length limits must run before onCreateView, which
 * reads them once while building the view. Only the label is carried across recreation, through
 * the saved instance state.
 */
package com.torsania.khenshin.widgets;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.torsania.khenshin.LogWrapper;
import com.torsania.khenshin.R;
import com.torsania.khenshin.Util;
import com.torsania.khenshin.activities.FormActivity;
import com.google.android.material.textfield.TextInputLayout;

public class TextCell extends AbstractCell {
	private static final String TAG = TextCell.class.getSimpleName();

    /**
     * Layout inflated by onCreateView; it is package-private, so code in the same package can
     * replace it before the view is created.
     */
    int cellResource = R.layout.khenshin_text_field;

	protected EditText valueField;
	protected TextView hintLabel;
	protected String label;
	private String hint;
    private String prefix;
    private String defaultValue;
    private String format;
	private boolean email;
    /**
     * A value of zero or less disables the matching length check in validationError, so unset
     * limits impose nothing.
     */
    private int minLength;
    private int maxLength;
    TextInputLayout textInputLayout;
    /**
     * Text length as of the last cursor adjustment; afterTextChanged compares the new length with
     * it to decide how far to move the cursor.
     */
    private int currentLength;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
	public View getFieldView() {
		return valueField;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null) {
			// Only the label is restored here, because onSaveInstanceState puts nothing else of
			// this class into the bundle.
			label = savedInstanceState.getString("label");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(cellResource, container, false);
        valueField = currentView.findViewById(R.id.valueField);
        valueField.setContentDescription(getCellId());
        hintLabel = currentView.findViewById(R.id.hintLabel);
        textInputLayout = currentView.findViewById(R.id.valueFieldTextInputLayout);
        Util.setKhenshinTypeFace(app, valueField);
        Util.setKhenshinTypeFace(app, textInputLayout);
        // With a TextInputLayout the label shows as its floating hint; without one it becomes the
        // field's plain hint.
        if (label != null) {
            if(textInputLayout!=null) {
                textInputLayout.setHint(label);
            } else {
                valueField.setHint(label);
            }
        }

        if(hint != null && !hint.isEmpty()) {
            hintLabel.setVisibility(View.VISIBLE);
            hintLabel.setText(hint);
            Util.setKhenshinTypeFace(app, hintLabel);
        }

        // A default value takes precedence over a saved one; append leaves the cursor after the
        // inserted text.
        if(getDefaultValue() != null) {
            valueField.append(getDefaultValue());
        } else if(getSavedValue() != null) {
            valueField.append(getSavedValue());
        }
        currentLength = valueField.getText().length();
        // Email replaces the input type entirely, while the secure and plain branches OR a flag
        // into the type the layout already set. Email is checked first, so a cell that is both
        // email and secure is not masked.
        if(email){
            valueField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if(secure) {
            valueField.setInputType(valueField.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            valueField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            valueField.setInputType(valueField.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        // Only the last cell gets a Done action, which asks a hosting FormActivity to move on;
        // returning true consumes every editor action, whether Done or not.
        if(last) {	
        	valueField.setImeOptions(EditorInfo.IME_ACTION_DONE);
			valueField.setOnEditorActionListener(new OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE && getActivity() instanceof FormActivity) {
                                ((FormActivity) getActivity()).next();
                            }
                            return true;
                        }
            });
        }

        valueField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogWrapper.d(TAG,"AFTER TEXT CHANGED length{" + editable.length() + "}");
                // With neither a prefix nor a format set, the text is left as typed.
                if((getPrefix() == null || getPrefix().isEmpty()) && (getFormat() == null || getFormat().isEmpty())) {
                    return;
                }
                int selectionStart = valueField.getSelectionStart();
                boolean cursorOnEnd = valueField.getSelectionStart() == valueField.getText().toString().length();
                try {
                    // Detached while the text is rewritten so setText does not re-enter this
                    // callback; both the normal path and the catch attach it again.
                    valueField.removeTextChangedListener(this);
                    String str = valueField.getText().toString();
                    if (str != null && !str.equals("")) {
                        // An empty sanitized value means the text holds only the prefix, e.g.
                        // prefix "+56" and text "+56", so the field is cleared instead of keeping
                        // the prefix alone.
                        if("".equals(getSanitizedValue())) {
                            valueField.setText("");
                        } else {
                            // For example, prefix "+56" and typed text "9" become "+569", while
                            // text that is already "+569" stays the same.
                            valueField.setText(formatValue());
                        }
                        // When the cursor was mid-text, it moves one place if the length grew or
                        // shrank by more than one, and otherwise stays put. For example,
                        // currentLength 4 and a new length of 7 moves it one place right.
                        if(!cursorOnEnd && selectionStart <= valueField.getText().toString().length()) {
                            int valueLength = valueField.getText().length();
                            //Reemplazamos y queda con mas caracteres
                            if(valueLength - currentLength > 1) {
                                valueField.setSelection(selectionStart + 1);
                            } else if(currentLength - valueLength > 1) {
                                valueField.setSelection(selectionStart - 1);
                            } else {
                                valueField.setSelection(selectionStart);
                            }
                            currentLength = valueLength;
                        } else {
                            // If the cursor was at the end, or the text is now shorter than its
                            // old position, it is placed at the end.
                            valueField.setSelection(valueField.getText().toString().length());
                        }
                    }
                    valueField.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    valueField.addTextChangedListener(this);
                    return;
                }
            }
        });
		
		return currentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(focused) {
			// simulate a tap on the field so it takes the input focus
			long upTime = SystemClock.uptimeMillis();
			valueField.dispatchTouchEvent(MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_DOWN, 0, 0, 0));
			valueField.dispatchTouchEvent(MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, 0, 0, 0));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("label", label);
		super.onSaveInstanceState(outState);
	}

	@Override
	public String[] getValue() {
		// A single-element array, since this cell yields exactly one value.
		return new String[]{valueField.getText().toString()}; 
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String validationError() {
		// Checks run in this order and the first failure is returned: minimum length, maximum
		// length, empty, email pattern. With minLength 3, the value "ab" returns the
		// minimum-length message; an empty value with both limits at 0 falls through to the
		// generic error.
		int valueLen = getValue()[0].length();
		if(minLength > 0 && valueLen < minLength) {
			return getString(R.string.fieldMustBeAtLeastNCharacters, label, "" + minLength);
		} else if(maxLength > 0 && valueLen > maxLength) {
			return getString(R.string.fieldMustBeAtMostNCharacters, label, "" + maxLength);
		} else if(valueLen == 0) {
			return getString(R.string.formValidationError);
		} else if(isEmail() &&
				!android.util.Patterns.EMAIL_ADDRESS.matcher(getValue()[0])
				.matches()){
			return getString(R.string.invalidEmail);
		} else {
			return null;
		}
	}

	@Override
	public boolean isFocused() {
		return valueField.isFocused();
	}

	@Override
	public void clean() {
		valueField.setText("");
	}

	@Override
	public boolean requestFocus() {
		return valueField.requestFocus();
	}

	@Override
	public void addText(CharSequence charSequence) {
		valueField.append(charSequence);
	}

	@Override
	public void backSpace() {
		// Removes the last character, not the one before the cursor, and then moves the cursor to
		// the end; on empty text only the cursor moves.
		CharSequence newText = valueField.getText();
		if (newText.length() > 0) {
		  valueField.setText(newText.subSequence(0, newText.length()-1));
		}
		valueField.setSelection(valueField.getText().length());
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String formatValue(){
        // Concatenates the prefix with the text after one leading copy of the prefix has been
        // stripped.
        return getPrefix() + getSanitizedValue();
    }

    public String getSanitizedValue(){
        String str = valueField.getText().toString();
        // Strips the prefix once, and only from the start; text that does not begin with it is
        // returned whole.
        if(str.startsWith(getPrefix())) {
            str = str.substring(getPrefix().length());
        }
        return str;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
