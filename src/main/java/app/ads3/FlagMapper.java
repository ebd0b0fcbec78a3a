/*
 * Maps codes 0 through 3 to true and every other int, negatives included, to false. The
 * intermediate value is zero only in the default case.
 */
package app.ads3;

/** Flag mapper. */
public final class FlagMapper implements IntToBooleanMapper {

 public static final FlagMapper INSTANCE = new FlagMapper();

  @Override public final boolean mapFlag(int i) { int flag ; switch  (i) { case 0: flag = 1 ; break ; case 1: flag = 2 ; break ; case 2: flag = 3 ; break ; case 3: flag = 4 ; break ; default: flag = 0 ; }; return flag != 0 ; }

}
