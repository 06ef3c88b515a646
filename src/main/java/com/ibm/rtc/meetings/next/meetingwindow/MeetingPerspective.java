/*
 * Lays out the meeting perspective by hiding the editor area, so its initial page shows only
 * views.
 */
package com.ibm.rtc.meetings.next.meetingwindow;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class MeetingPerspective implements IPerspectiveFactory {
   
   public MeetingPerspective() {
      super();
   }

   public void createInitialLayout(IPageLayout layout) {
      layout.setEditorAreaVisible(false);  
   }
   
}
