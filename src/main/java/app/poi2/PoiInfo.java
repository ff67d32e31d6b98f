/*
 * Holds the text PoiLoadTask mode 0 builds: title, address, subtitle, translated name and a source
 * id, which is later used as the share id.
 */
package app.poi2;

public class PoiInfo {

	public final String title;
	public final String address;
	public final String subtitle;
	public final int source;
	public final String translatedName;

	public PoiInfo(String title, String address, String subtitle, int source, String translatedName) {
		this.title= title;
		this.address= address;
		this.subtitle=subtitle;
		this.source=source;
		this.translatedName = translatedName;
	}
}
