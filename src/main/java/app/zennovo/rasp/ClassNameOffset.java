package app.zennovo.rasp;

public final class ClassNameOffset
{
    /**
     * Offsets the provided int {@param value} by the length of the
     * class name.
     * @param value the value.
     * @param cls the class to examine.
     * @return the value minus the length
     * of the name of the passed class
     */
    public static int subtractNameLength(int value, Class<?> cls) {
        String clsName = cls.getName();
        return value - clsName.length();
    }
}
