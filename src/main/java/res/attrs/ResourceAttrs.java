/*
 * Static integer arrays of attribute resource ids in five groups. A value's position in its array
 * is its index, so reordering entries shifts every index after it. themeAttrs and colorAttrs both
 * begin with the same id.
 */
package res.attrs;

public abstract class ResourceAttrs {
	public static final int[] themeAttrs = {
			16843173,
			16843551,
			16844359,
			2130968628,
			2130969243};
	public static final int[] indicatorAttrs = {
			2130969130, 2130969131, 2130969132, 2130969133, 2130969134,
			2130969135, 2130969136, 2130969137};
	public static final int[] toolbarAttrs = {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969128,
			2130969138,
			2130969139,
			2130969140,
			2130969913};
	public static final int[] textAttrs = {
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051};
	public static final int[] colorAttrs = {
			16843173,
			16844052};
}
