// Stand-in for the Socialize SDK (not served by any registry): who is signed in (no one unless a test says so) and the entity loader.
package com.socialize;

import java.util.HashSet;
import java.util.Set;

import com.socialize.auth.AuthProviderType;
import com.socialize.ui.SocializeEntityLoader;

public class SocializeService {

	private final Set<AuthProviderType> authenticated = new HashSet<AuthProviderType>();
	private SocializeEntityLoader entityLoader;

	public boolean isAuthenticated(AuthProviderType type) {
		return authenticated.contains(type);
	}

	public void setAuthenticated(AuthProviderType type, boolean value) {
		if (value) {
			authenticated.add(type);
		} else {
			authenticated.remove(type);
		}
	}

	public void setEntityLoader(SocializeEntityLoader loader) {
		entityLoader = loader;
	}

	public SocializeEntityLoader getEntityLoader() {
		return entityLoader;
	}
}
