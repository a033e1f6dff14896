/*
 * Holds fixed int id arrays, each listed in strictly ascending order with no repeats inside an
 * array. When one of these arrays is passed to obtainStyledAttributes, TypedArray.getIndex reports
 * positions within that array rather than the ids themselves. Code that compares against those
 * positions therefore depends on each entry staying where it is: inserting, removing or reordering
 * an id shifts every later index. Several arrays share entries, so editing an id in one array does
 * not change the copies in the others. The final keyword fixes only the reference; the elements
 * can still be written.
 */
package app.res;

public abstract class AttrIds {
    /**
     * Thirteen entries; its first entry and the id at position 4 also appear in attrIds17.
     */
    public static final int[] attrIds01 = new int[]{
            16842964, 16842969, 16843919, 16844096, 2130969024, 2130969056, 2130969316,
            2130969317, 2130969318, 2130969605, 2130969632, 2130969633, 2130969708
    };

    /**
     * Three consecutive ids.
     */
    public static final int[] attrIds02 = new int[]{
            2130969313, 2130969314, 2130969315
    };

    /**
     * Twenty-seven entries, all from one contiguous-looking block except the last nine.
     */
    public static final int[] attrIds03 = new int[]{
            2130968642, 2130968653, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669,
            2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968681, 2130969169, 2130969170, 2130969247, 2130969398, 2130969402, 2130969470, 2130969472,
            2130969922, 2130969923
    };

    /**
     * Its first five entries match the first five of attrIds30, so positions 0 to 4 line up
     * between the two arrays.
     */
    public static final int[] attrIds04 = new int[]{
            16843039, 16843040, 16843840, 2130968663, 2130968688, 2130968689, 2130968690,
            2130968691, 2130968692, 2130968694, 2130968695, 2130968696, 2130968697, 2130969147, 2130969345, 2130969346,
            2130969347, 2130969484, 2130969486, 2130969487, 2130969491, 2130969636, 2130969644, 2130969649
    };

    public static final int[] attrIds05 = new int[]{
            2130968745
    };

    /**
     * Forty-two entries, the second-largest array here; position 0 holds the same id as position 0
     * of attrIds25 and attrIds36.
     */
    public static final int[] attrIds06 = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968756,
            2130968757, 2130968761, 2130968762, 2130968765, 2130968766, 2130968767, 2130968769, 2130968770, 2130968771,
            2130968772, 2130968773, 2130968774, 2130968775, 2130968780, 2130968781, 2130968782, 2130968784, 2130968793,
            2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130969042, 2130969159, 2130969174,
            2130969179, 2130969568, 2130969636, 2130969644, 2130969655, 2130969814, 2130969824
    };

    public static final int[] attrIds07 = new int[]{
            2130968755, 2130968776, 2130968777, 2130968778, 2130969593, 2130969668, 2130969670
    };

    /**
     * Two entries; neither appears in any other array.
     */
    public static final int[] attrIds08 = new int[]{
            2130968789, 2130968792
    };

    /**
     * Its middle entry, at position 1, is the single id of attrIds27.
     */
    public static final int[] attrIds09 = new int[]{
            2130968790, 2130969376, 2130969594
    };

    public static final int[] attrIds10 = new int[]{
            2130968804, 2130968805, 2130968806, 2130968896, 2130969058, 2130969059, 2130969060,
            2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969073, 2130969074, 2130969075, 2130969076,
            2130969141, 2130969401, 2130969573, 2130969575, 2130969709, 2130969718, 2130969861, 2130969863, 2130969864,
            2130969871, 2130969874, 2130969877
    };

    public static final int[] attrIds11 = new int[]{
            2130969201, 2130969257, 2130969258
    };

    /**
     * Position 0 here is the single id of attrIds13, so both arrays report that id at index 0.
     */
    public static final int[] attrIds12 = new int[]{
            2130968686, 2130968687
    };

    public static final int[] attrIds13 = new int[]{
            2130968686
    };

    public static final int[] attrIds14 = new int[]{
            2130969229, 2130969321
    };

    public static final int[] attrIds15 = new int[]{
            16843017, 16843264, 2130969143
    };

    public static final int[] attrIds16 = new int[]{
            16843296, 16843916, 2130969014, 2130969663, 2130969664, 2130969665, 2130969666
    };

    /**
     * Positions 1 to 4 hold the same four ids as positions 0 to 3 of attrIds20.
     */
    public static final int[] attrIds17 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664,
            2130968906, 2130969024, 2130969173, 2130969175, 2130969176, 2130969177, 2130969180, 2130969181, 2130969568,
            2130969636, 2130969644, 2130969710, 2130969711, 2130969876
    };

    /**
     * Its last two entries also appear in attrIds07.
     */
    public static final int[] attrIds18 = new int[]{
            16842766, 2130968754, 2130969593, 2130969670
    };

    public static final int[] attrIds19 = new int[]{
            16843277, 2130968663, 2130968961, 2130968964, 2130968965, 2130968967, 2130969469,
            2130969556, 2130969945, 2130969946, 2130969947
    };

    public static final int[] attrIds20 = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969210, 2130969222, 2130969223,
            2130969231, 2130969232, 2130969237
    };

    public static final int[] attrIds21 = new int[]{
            16843015, 2130968724, 2130968727, 2130968729, 2130968730, 2130968734, 2130968746,
            2130968763, 2130969045, 2130969052, 2130969919
    };

    /**
     * Both entries also appear in attrIds21, at positions 5 and 10 there, but at positions 0 and 1
     * here.
     */
    public static final int[] attrIds22 = new int[]{
            2130968734, 2130969919
    };

    /**
     * This pair also appears in attrIds04, 06, 17, 30, 31 and 35, always at different positions,
     * so index checks written for one array do not carry over to another.
     */
    public static final int[] attrIds23 = new int[]{
            2130969636, 2130969644
    };

    /**
     * Differs from attrIds25 only in its first entry; positions 1 and 2 match.
     */
    public static final int[] attrIds24 = new int[]{
            16843958, 16844159, 2130969320
    };

    public static final int[] attrIds25 = new int[]{
            16842804, 16844159, 2130969320
    };

    public static final int[] attrIds26 = new int[]{
            2130969341, 2130969343, 2130969462, 2130969719, 2130969862
    };

    public static final int[] attrIds27 = new int[]{
            2130969376
    };

    public static final int[] attrIds28 = new int[]{
            2130968693
    };

    public static final int[] attrIds29 = new int[]{
            2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968907, 2130968908,
            2130968909, 2130968910, 2130968911
    };

    public static final int[] attrIds30 = new int[]{
            16843039, 16843040, 16843840, 2130968663, 2130968688, 2130968900, 2130969636,
            2130969644
    };

    public static final int[] attrIds31 = new int[]{
            16843039, 2130968612, 2130968635, 2130968659, 2130968663, 2130968664, 2130969024,
            2130969396, 2130969636, 2130969644
    };

    public static final int[] attrIds32 = new int[]{
            16842754, 16842994, 16843087
    };

    public static final int[] attrIds33 = new int[]{
            2130969625, 2130969626, 2130969627, 2130969628, 2130969741, 2130969742, 2130969743,
            2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752,
            2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761,
            2130969762, 2130969764, 2130969765, 2130969767, 2130969768, 2130969769
    };

    public static final int[] attrIds34 = new int[]{
            2130969818
    };

    /**
     * The largest array here, with seventy-three entries, so any index checks against it cover a
     * wide range.
     */
    public static final int[] attrIds35 = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968706,
            2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715,
            2130968716, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968948, 2130968949,
            2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969046,
            2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969053, 2130969054, 2130969057, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969163, 2130969164, 2130969165, 2130969166, 2130969495, 2130969496,
            2130969497, 2130969498, 2130969499, 2130969511, 2130969512, 2130969513, 2130969539, 2130969540, 2130969541,
            2130969636, 2130969644, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695,
            2130969723, 2130969724, 2130969725
    };

    public static final int[] attrIds36 = new int[]{
            16842804, 2130969040, 2130969041
    };
}
