/*
 * ResourceProvider that builds an AccommodationFragment from an environment, a scope, options and
 * an array of extensions.
 */
package resources;

import core.Environment;
import core.Extension;
import core.Options;
import core.ResourceProvider;
import core.Scope;

import app.accommodation.AccommodationFragment;

public interface ResourceFactory
    extends ResourceProvider
{
    public AccommodationFragment create( Environment env, Scope scope, Options opt, Extension[] ext );
}
