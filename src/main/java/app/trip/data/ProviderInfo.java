/*
 * Holds a provider name and whether its type equals "viator", ignoring case.
 */
package app.trip.data;

public final class ProviderInfo
{
	public final String name;
	public final boolean isViator;

	public ProviderInfo(String s, String type)
	{
		name = s;
		isViator = "viator".equalsIgnoreCase(type);
	}
}
