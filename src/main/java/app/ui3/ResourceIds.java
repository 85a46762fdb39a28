/*
 * Exposes one shared static table of six integer resource identifiers.
 */
package app.ui3;

/** Raw resource identifiers. */
public abstract class ResourceIds {
   public static final int[] resourceIds = {
      2130903096,
      2130903617,
      2130903715,
      2130903719,
      2130903720,
      2130903721
   };
}
