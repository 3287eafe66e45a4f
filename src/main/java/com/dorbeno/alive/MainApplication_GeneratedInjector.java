/*
 * Lets the application component inject fields into a MainApplication instance.
 */
package com.dorbeno.alive;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication MainApplication);
}
