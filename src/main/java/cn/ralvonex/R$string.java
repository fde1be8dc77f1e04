/*
 * String resource ID constants, passed to Context.getString or Resources.getString to fetch the
 * text. Because they are literal static final ints, they are copied into callers at compile time,
 * so renumbering one takes effect only after every class that uses it is recompiled.
 */
package cn.ralvonex;

public final class R$string {
	public static final int accountnotactive = 2131165210;
	public static final int api_load_data = 2131165211;
	public static final int api_noconnectionremind = 2131165212;
	public static final int dataerror = 2131165204;
	public static final int datageterror = 2131165208;
	public static final int datanoenough = 2131165205;
	public static final int markuptypeerror = 2131165207;
	public static final int networkconnecterror = 2131165197;
	public static final int noconnectionremind = 2131165209;
	public static final int noteisnoexists = 2131165200;
	public static final int remoteservererror = 2131165199;
	public static final int remoteserverexception = 2131165198;
	public static final int timeouterror = 2131165203;
	public static final int typeerror = 2131165202;
	public static final int unknowerror = 2131165201;
	public static final int uservaliderror = 2131165206;
}
