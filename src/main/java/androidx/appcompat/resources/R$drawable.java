/*
 * Holds one named int constant in a non-instantiable final class; callers inline it at compile
 * time.
 */
package androidx.appcompat.resources;

public final class R$drawable {
    public static final int abc_vector_test = 2131231028;

    private R$drawable() {
    }
}
