/*
 * Shows the contract-type choice as a radio group page, writes the chosen type to shared
 * preferences and hands control to a follow-up page. The constructor maps each contract-type
 * string resource to its radio button id. selectedType then tracks the checked radio id, and both
 * the next button and saveState turn it back into the string, falling back to the spmode string
 * when no id matches. setMessageText selects a radio from a type saved by restoreState, which is
 * used once, or else from the stored preference. Choosing none also clears the stored username and
 * password.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.ixvano.docomo_WiFi.WifiPreferenceActivity;

public class ContractTypeDialog extends BasePage {
	
	private static final String TAG = ContractTypeDialog.class.getSimpleName();
	
	/**
	 * These constants are only formatted into the page-request text in the next-button handler;
	 * selectedType holds radio view ids, not these values.
	 */
	public static final int TYPE_SPMODE     = 0x00;
	public static final int TYPE_MOPERA     = 0x01;
	public static final int TYPE_BIZMOPERA  = 0x02;
	public static final int TYPE_OTHER      = 0x03;
	public static final int TYPE_NONE   	= 0x04;
	
	public static final String DEFAULT_VALUE = "";
	private static final String EMPTY = "";
	
	/**
	 * Holds the checked radio button id, set by the change listener or by setMessageText, and
	 * compared against the values of typeIds.
	 */
	private int selectedType;
	/**
	 * Keyed by the resource string that is stored in preferences; the values are radio ids. If two
	 * resources resolved to the same string, the later put would replace the earlier mapping.
	 */
	private Map<String, Integer> typeIds = new HashMap<String, Integer>();
	/**
	 * Set by restoreState and reset to null by the next setMessageText, so a restored selection
	 * overrides the preference only once.
	 */
	private String pendingType = null;
	
	static String getTag() { return TAG; }
	/**
	 * Returns the value it stored, so callers can use the assignment inline.
	 */
	static int setSelectedType(ContractTypeDialog parent, int type) { int t2; try { parent.selectedType = type; t2 = type; } catch(SafeFailure sf) { t2 = 0; } return t2; }
	static int getSelectedType(ContractTypeDialog parent) { return parent.selectedType; }
	static Map getTypeIds(ContractTypeDialog parent) { return parent.typeIds; }
	
	public ContractTypeDialog(Context context)
	{
		super(context, R.layout.page_contract_main, R.layout.page_contract_console);
		
		String typeSpmode = this.context.getString(R.string.preference_contracttype_spmode);
		
		// push a defined contract values 
		typeIds.put(typeSpmode, R.id.contract_radio_spmode);
		typeIds.put(this.context.getString(R.string.preference_contracttype_mopera), R.id.contract_radio_mopera);
		typeIds.put(this.context.getString(R.string.preference_contracttype_bizmopera), R.id.contract_radio_bizmopera);
		typeIds.put(this.context.getString(R.string.preference_contracttype_other), R.id.contract_radio_other);
		typeIds.put(this.context.getString(R.string.preference_contracttype_none), R.id.contract_radio_none);
		
		// keep the radio selection in a member variable
		RadioGroup radioGroup = mainView.findViewById(R.id.contract_radiogroup);
		// Keeps selectedType in step with user taps, and also with RadioGroup.check calls made
		// from setMessageText, since check fires this listener when the selection changes.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				try {
					setSelectedType(ContractTypeDialog.this, checkedId);
				} catch(SafeFailure sf) {
				}
			}
			
		});
		
		View.OnClickListener listener;
		
		// bind listener to cancel button
		listener = new View.OnClickListener() {
			public void onClick(View v) {
				try {
					sendCancel();
				} catch(SafeFailure sf) {
				}
			}
		};
		(consoleView.findViewById(R.id.contract_button_cancel)).setOnClickListener(listener);
		
		// bind listener to next button
		listener = new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editPref;
				int selType;
				// Defaults to the spmode string. An unmatched id, for example -1 when nothing is
				// checked, still stores spmode, then falls to the switch default, so no page is
				// requested.
				String type = ContractTypeDialog.this.context.getString(R.string.preference_contracttype_spmode);
				// Reverse lookup over the map: the first key whose radio id equals selectedType
				// becomes the stored type.
				Iterator iter = getTypeIds(ContractTypeDialog.this).keySet().iterator();
				while(iter.hasNext()) {
					int trialType;
					String key = (String)iter.next();
					trialType = ((Integer)getTypeIds(ContractTypeDialog.this).get(key)).intValue();
					if(getSelectedType(ContractTypeDialog.this) == trialType) {
						type = key;
						break;
					}
				}
				
				// store new contract type
				editPref = prefs.edit();
				
				editPref.putString(ContractTypeDialog.this.context.getString(R.string.preference_key_contracttype), type);
				
				// remove existing authorization when no contract is selected
				if((selType = getSelectedType(ContractTypeDialog.this)) == R.id.contract_radio_none) {
					// clear login
					editPref.remove(ContractTypeDialog.this.context.getString(R.string.preference_key_username));
					
					// clear password
					editPref.remove(ContractTypeDialog.this.context.getString(R.string.preference_key_password));
					
					// Runs while the removals are still pending in the editor, before commit.
					WifiPreferenceActivity.updateAuthSetting(false, ContractTypeDialog.this.context, 0);
				}
				
				// commit writes synchronously, so the new type and the removed keys are persisted
				// before sendNeutral and the page request run.
				editPref.commit();
				
				sendNeutral();
				
				// Boolean preference, false when absent; it only decides which target the spmode
				// branch requests.
				boolean optionEnabled = prefs.getBoolean(StringDecoder.subSequence(195,""), false);
				String typeText = StringDecoder.subSequence(6,"") + optionEnabled;
				
				// Each branch formats its TYPE_ constant into typeText and sends exactly one page
				// request, replacing the text built on the line above.
				switch(selType) {
				case R.id.contract_radio_spmode:
					typeText = String.format(Result.insert("",-17), TYPE_SPMODE);
					if(optionEnabled==true)
					{
					   sendPageRequest(Result.insert("", 1045), typeText);
					}
					else
					{
					   sendPageRequest(StringDecoder.subSequence(-92,""), typeText);
					   
					}
					break;
				
				case R.id.contract_radio_mopera:
					typeText = String.format(Result.insert("",6), TYPE_MOPERA);
					sendPageRequest(StringDecoder.subSequence(50,""), typeText);
					
					break;
				case R.id.contract_radio_bizmopera:
					typeText = String.format(StringDecoder.subSequence(3,""), TYPE_BIZMOPERA);
					sendPageRequest(Result.insert("",6), typeText);
					
					break;
				case R.id.contract_radio_other:
					typeText = String.format(Result.insert("",-30), TYPE_OTHER);
					sendPageRequest(StringDecoder.subSequence(1785,""), typeText);
					break;
				case R.id.contract_radio_none:
					typeText = String.format(Result.insert("",11), TYPE_NONE);
					sendPageRequest(Result.insert("",31),typeText);
					break;
				default:
					break;
				}
			}
		};
		(consoleView.findViewById(R.id.contract_button_next)).setOnClickListener(listener);
	}

	@Override
	public String getTitleText(String text) {
		// Ignores its argument and returns the dialog title resource, or null if the lookup raises
		// SafeFailure.
		String titleText = null;
		
		try {
			titleText = context.getString(R.string.dlg_contract_title);
		} catch(SafeFailure sf) {
		}
		return titleText;
	}

	@Override
	public void onShow() {
		// do nothing
	}

	@Override
	public void setMessageText(String text) {
		try {
			String type;
			
			// A type restored from a saved bundle takes priority over the stored preference and is
			// cleared after use.
			if(pendingType != null) {
				type = pendingType;
				pendingType = null;
			}
			else
				type = prefs.getString(context.getString(R.string.preference_key_contracttype), null);
			
			Integer typeId = typeIds.get(type);
			// A missing preference (null) or a string not in typeIds selects the spmode radio.
			if(typeId == null) {
				selectedType = R.id.contract_radio_spmode;
			}
			else
				selectedType = typeId.intValue();

			RadioGroup radioGroup = mainView.findViewById(R.id.contract_radiogroup);
			// Checking the radio also runs the change listener, which stores the same id again.
			radioGroup.check(selectedType);
		} catch(SafeFailure sf) {
		}
	}

	@Override
	public void onHide() {
		// do nothing
	}

	@Override
	public boolean onBackPressed() {
		// Returns true once the cancel has been sent, and false if sendCancel raises SafeFailure.
		boolean result;
		
		try {
	        sendCancel();
			result = true;
		} catch(SafeFailure sf) {
			result = false;
		}
		return result;
	}

	@Override
	public void saveState(Bundle bundle) {
		super.saveState(bundle);
		
		String type;
		// Same reverse lookup as the next button, so the bundle always carries a type string,
		// which is spmode when no radio id matches.
		Iterator<String> iter = typeIds.keySet().iterator();
		StringDecoder.subSequence(107,"");
		type = context.getString(R.string.preference_contracttype_spmode);
		while(iter.hasNext()) {
			int trialType;
			String key = iter.next();
			trialType = typeIds.get(key).intValue();
			if(selectedType == trialType) {
				type = key;
				break;
			}
		}
		
		bundle.putString(formatKey(Result.insert("", 285)), type);
	}

	@Override
	public void restoreState(Bundle bundle) {
		try {
			super.restoreState(bundle);
			
			StringDecoder.subSequence(131,"");
			// Only stages the value; setMessageText applies it to the radio group later.
			pendingType = bundle.getString(formatKey(Result.insert("",5)));
		} catch(SafeFailure sf) {
		}
	}
	
}
