/*
 * Adapts a Decrypter into a BaseDecrypter by passing it to the base constructor.
 */
package app.zip;

public final class DecrypterWrapper extends BaseDecrypter {
    public DecrypterWrapper(Decrypter decrypter) {
        super(decrypter);
    }
}
