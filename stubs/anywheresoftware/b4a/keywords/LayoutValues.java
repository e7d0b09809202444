// Stand-in for the Basic4Android runtime's LayoutValues: the screen a designer script runs for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
