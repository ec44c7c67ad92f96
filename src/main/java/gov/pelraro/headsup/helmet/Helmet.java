/*
 * Each helmet pairs a menu index, which matches its declaration order, with a drawable file name.
 * By default the file name is the lower-cased constant name, and Snowboarding reuses "skiing".
 * getString turns underscores into spaces, e.g. "Hockey Goalie", so renaming a constant changes
 * both its resource and its title.
 */
package gov.pelraro.headsup.helmet;

public enum Helmet
{
    Batter(0), Bicycle(1), Catcher(2), Equestrian(3), Football(4), Hockey_Goalie(5), Hockey(6),
    Lacrosse(7), Skateboard(8), Skiing(9), Snowboarding(10, "skiing");

    private final int index;
    private final String fileName;

    Helmet (int index)
    {
        this.index = index;
        this.fileName = this.name().toLowerCase();
    }

    Helmet (final int index, final String fileName)
    {
        this.index = index;
        this.fileName = fileName;
    }

    public String getFileName ()
    {
        return fileName;
    }

    public String getString ()
    {
        return name().replace("_", " ");
    }

    public int getIndex ()
    {
        return index;
    }
}
