/*
 * Holds one decoded record and a result status as plain strings, passed to native calls through
 * CommonDecode. Alongside the status there are fields ending in 1 and 2, a matching m_select_ set,
 * and m_ver, m_pro, m_mac and m_seri. Every string starts empty rather than null. clear empties
 * all fields except m_seri and sets the status back to NO_PROCESS, so one object can be reused
 * between reads.
 */
package com.zenlabex.android.qrstart;

public class CommonData {
	/**
	 * Status of the last processing step; it stays NO_PROCESS until a setter changes it.
	 */
	private CommonResult m_commonResult;
	
	public CommonData(){
		// Strings start empty, so getters return non-null values unless a setter is given null.
		m_commonResult = CommonResult.NO_PROCESS;
		m_ver =  new String("");
		m_pro =  new String("");
		m_mac =  new String("");
		m_s1 =  new String("");
		m_net1 =  new String("");
		m_pw1 =  new String("");
		m_ki1 =  new String("");
		m_opt1 =  new String("");
		m_s2 =  new String("");
		m_net2 =  new String("");
		m_pw2 =  new String("");
		m_ki2 =  new String("");
		m_opt2 =  new String("");
		m_seri =  new String("");
		m_select_s =  new String("");
		m_select_net =  new String("");
		m_select_pw =  new String("");
		m_select_ki =  new String("");
		m_select_opt =  new String("");
	}

	@Override
	public void finalize() {
		// Resets every field, m_seri included, when the collector reclaims the object.
		m_commonResult = CommonResult.NO_PROCESS;
		m_ver =  new String("");
		m_pro =  new String("");
		m_mac =  new String("");
		m_s1 =  new String("");
		m_net1 =  new String("");
		m_pw1 =  new String("");
		m_ki1 =  new String("");
		m_opt1 =  new String("");
		m_s2 =  new String("");
		m_net2 =  new String("");
		m_pw2 =  new String("");
		m_ki2 =  new String("");
		m_opt2 =  new String("");
		m_seri =  new String("");
		m_select_s =  new String("");
		m_select_net =  new String("");
		m_select_pw =  new String("");
		m_select_ki =  new String("");
		m_select_opt =  new String("");
	}

	// Resets everything except the serial number
	public void clear() {
		// Fields are replaced with new empty strings, so strings handed out earlier by getters
		// keep their values.
		m_commonResult = CommonResult.NO_PROCESS;
		m_ver =  new String("");
		m_pro =  new String("");
		m_mac =  new String("");
		m_s1 =  new String("");
		m_net1 =  new String("");
		m_pw1 =  new String("");
		m_ki1 =  new String("");
		m_opt1 =  new String("");
		m_s2 =  new String("");
		m_net2 =  new String("");
		m_pw2 =  new String("");
		m_ki2 =  new String("");
		m_opt2 =  new String("");
		m_select_s =  new String("");
		m_select_net =  new String("");
		m_select_pw =  new String("");
		m_select_ki =  new String("");
		m_select_opt =  new String("");
	}

	/**
	 * No checks are made here: any value, null included, is stored as given.
	 */
	public void setM_commonResult(CommonResult result_t){
		m_commonResult = result_t;
	}

	public CommonResult getM_commonResult(){
		return m_commonResult;
	}
	
	/**
	 * Every field below uses the same setter and getter pair with no checks, so null can be stored
	 * through any setter.
	 */
	private String m_ver;
	public void setM_ver(String src_m_ver){
		m_ver = src_m_ver;
	}
	public String getM_ver(){
		return m_ver;
	}
	private String m_pro;
	public void setM_pro(String src_m_pro){
		m_pro = src_m_pro;
	}
	public String getM_pro(){
		return m_pro;
	}
	private String m_mac;
	public void setM_mac(String src_m_mac){
		m_mac = src_m_mac;
	}
	public String getM_mac(){
		return m_mac;
	}
	private String m_s1;
	public void setM_s1(String src_m_s1){
		m_s1 = src_m_s1;
	}
	public String getM_s1(){
		return m_s1;
	}
	private String m_net1;
	public void setM_net1(String src_m_net1){
		m_net1 = src_m_net1;
	}
	public String getM_net1(){
		return m_net1;
	}
	private String m_pw1;
	public void setM_pw1(String src_m_pw1){
		m_pw1 = src_m_pw1;
	}
	public String getM_pw1(){
		return m_pw1;
	}
	private String m_ki1;
	public void setM_ki1(String src_m_ki1){
		m_ki1 = src_m_ki1;
	}
	public String getM_ki1(){
		return m_ki1;
	}
	private String m_opt1;
	public void setM_opt1(String src_m_opt1){
		m_opt1 = src_m_opt1;
	}
	public String getM_opt1(){
		return m_opt1;
	}
	private String m_s2;
	public void setM_s2(String src_m_s2){
		m_s2 = src_m_s2;
	}
	public String getM_s2(){
		return m_s2;
	}
	private String m_net2;
	public void setM_net2(String src_m_net2){
		m_net2 = src_m_net2;
	}
	public String getM_net2(){
		return m_net2;
	}
	private String m_pw2;
	public void setM_pw2(String src_m_pw2){
		m_pw2 = src_m_pw2;
	}
	public String getM_pw2(){
		return m_pw2;
	}
	private String m_ki2;
	public void setM_ki2(String src_m_ki2){
		m_ki2 = src_m_ki2;
	}
	public String getM_ki2(){
		return m_ki2;
	}
	private String m_opt2;
	public void setM_opt2(String src_m_opt2){
		m_opt2 = src_m_opt2;
	}
	public String getM_opt2(){
		return m_opt2;
	}
	/**
	 * The only string field that clear leaves untouched.
	 */
	private String m_seri;
	public void setM_seri(String src_m_seri){
		m_seri = src_m_seri;
	}
	public String getM_seri(){
		return m_seri;
	}

	/**
	 * The m_select_ fields repeat the suffixes of the numbered sets: s, net, pw, ki and opt.
	 */
	private String m_select_s;
	public void setM_select_s(String src_m_select_s){
		m_select_s = src_m_select_s;
	}
	public String getM_select_s(){
		return m_select_s;
	}
	private String m_select_net;
	public void setM_select_net(String src_m_select_net){
		m_select_net = src_m_select_net;
	}
	public String getM_select_net(){
		return m_select_net;
	}
	private String m_select_pw;
	public void setM_select_pw(String src_m_select_pw){
		m_select_pw = src_m_select_pw;
	}
	public String getM_select_pw(){
		return m_select_pw;
	}
	private String m_select_ki;
	public void setM_select_ki(String src_m_select_ki){
		m_select_ki = src_m_select_ki;
	}
	public String getM_select_ki(){
		return m_select_ki;
	}
	private String m_select_opt;
	public void setM_select_opt(String src_m_select_opt){
		m_select_opt = src_m_select_opt;
	}
	public String getM_select_opt(){
		return m_select_opt;
	}

}
