/*
 * Stateless singleton whose string form matches Kotlin's Unit object.
 */
package app.util2;

public final class UnitValue
{
  public static final UnitValue INSTANCE = new UnitValue();

  @Override
  public final String toString()
  {
    return "kotlin.Unit";
  }
}
