/*
 * Row model holding an id passed to Contact plus seven strings and three flags, all in final
 * fields. The short constructor keeps only url and iconUrl; every other string is empty, selected
 * is false, enabled is true and visible is false. areContentsTheSame needs the exact class and the
 * inherited equality before it compares every field. hashCode mixes the inherited hash with those
 * same fields.
 */
package app.itemmodel;

import adapters.Contact;

import java.util.Objects;

public final class UserInfoItem extends Contact
{

   public final String label;
    public final String description;
    public final String code;
    public final String url;
    public final String iconUrl;
    public final boolean selected;
    public final String subtitle;
    public final String header;
    public final boolean enabled;
    public final boolean visible;



    /**
     * For example, (3, u, i) gives url u and iconUrl i, with header, label, description, subtitle
     * and code all "".
     */
    public UserInfoItem(int id, String url, String iconUrl)
    {
        this(id, url, "", "", "", "", "", iconUrl, false, true,false);
    }


    public UserInfoItem(int id, String url, String header, String label, String description,String subtitle, String code, String iconUrl, boolean selected,boolean isEnable,boolean isVisible)
    {super(id);
        this.label =label;
        this.description=description;
        this.code = code;
        this.selected = selected;
        this.url = url;
        this.iconUrl = iconUrl;
        this.subtitle = subtitle;
        this.header = header;
        this.enabled = isEnable;
        this.visible = isVisible;
    }

    @Override
    public boolean areContentsTheSame(Object other)
    {
        // The exact-class check guards the cast below, and the fields are compared only after the
        // inherited equals accepts other.
        if (UserInfoItem.class == other.getClass() && this.equals(other))
        {
            UserInfoItem rhs = (UserInfoItem) other;
            return this.selected == rhs.selected && this.enabled==rhs.enabled && this.visible==rhs.visible
                    && Objects.equals(this.label, rhs.label)
                    && Objects.equals(this.description, rhs.description)
                    && Objects.equals(this.subtitle, rhs.subtitle)
                    && Objects.equals(this.header, rhs.header)
                    && Objects.equals(this.code, rhs.code)
                    && Objects.equals(this.url, rhs.url)
                    && Objects.equals(this.iconUrl, rhs.iconUrl);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Combines super.hashCode() with the ten fields that areContentsTheSame compares.
        return Objects.hash(
                super.hashCode(),
                this.label,
                this.description,
                this.subtitle,
                this.header,
                this.code,
                this.url,
                this.iconUrl,
                this.selected,
                this.enabled,
                this.visible);
    }
}
