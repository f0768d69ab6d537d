package com.lanravo.calmaker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * CalendarPanel GUI customizer.
 * 
 * Allows the selection for the use of coordinates controlled layout
 * or GridBag layout using beaninfo GUI.
 */
public class CalendarPanelCustomizer extends JPanel implements Customizer {
	/**
	 * Constructor.
	 */
	public CalendarPanelCustomizer() {
		initComponents();
	}

	private void initComponents() {
		layoutBtnGrp = new ButtonGroup();
		layoutPnl = new JPanel();
		coordinatesRad = new JRadioButton();
		gridBagRad = new JRadioButton();
		GridBagConstraints gridBagConstraints;

		setLayout(new GridBagLayout());

		layoutPnl.setLayout(new BoxLayout(layoutPnl, BoxLayout.Y_AXIS));

		layoutPnl.setBorder(new TitledBorder(new EtchedBorder(), ResourceBundle
				.getBundle("com/lanravo/calmaker/CalendarMaker").getString(
						"Layout"))); //NOI18N
		coordinatesRad.setText(ResourceBundle.getBundle(
				"com/lanravo/calmaker/CalendarMaker").getString(
				"Using_Coordinates")); //NOI18N
		// The group keeps at most one layout choice selected; setSelected on one button clears the
		// other.
		layoutBtnGrp.add(coordinatesRad);
		coordinatesRad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				coordinatesRadActionPerformed(evt);
			}
		});

		layoutPnl.add(coordinatesRad);

		gridBagRad.setText(ResourceBundle.getBundle(
				"com/lanravo/calmaker/CalendarMaker").getString(
				"Using_GridBag_Layout")); //NOI18N
		layoutBtnGrp.add(gridBagRad);
		gridBagRad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				gridBagRadActionPerformed(evt);
			}
		});

		layoutPnl.add(gridBagRad);

		// The layout box sits alone in the top-left cell, stretched across the width.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(8, 8, 8, 8);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(layoutPnl, gridBagConstraints);

	}

	/**
	 * Requires setObject to have been given a CalendarPanel first; otherwise _object is null.
	 */
	private void gridBagRadActionPerformed(ActionEvent evt) {// GEN-FIRST:event_gridBagRadActionPerformed
		//Set the layout to GridBag
		_object.setLayout(new GridBagLayout());
		//Re-position the object's sub-components
		_object.doLayout();
	}// GEN-LAST:event_gridBagRadActionPerformed

	/**
	 * With a null layout doLayout moves nothing, so the children keep the positions GridBagLayout
	 * last gave them.
	 */
	private void coordinatesRadActionPerformed(ActionEvent evt) {// GEN-FIRST:event_coordinatesRadActionPerformed
		//Set the layout to coordinates
		_object.setLayout(null);
		//Re-position the object's sub-components
		_object.doLayout();
	}// GEN-LAST:event_coordinatesRadActionPerformed

	/**
	 * Objects that are not a CalendarPanel are ignored, leaving the previous panel and selection
	 * in place.
	 */
	public void setObject(Object obj) {
		// set the correct radio button according to the CalendarPanel's layout
		// ref input object
		if (obj instanceof CalendarPanel) {
			_object = (CalendarPanel) obj;
			LayoutManager lm = _object.getLayout();
			// Any layout other than GridBagLayout, including none, selects the coordinates button.
			if (lm != null && lm instanceof GridBagLayout)
				gridBagRad.setSelected(true);
			else
				coordinatesRad.setSelected(true);
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.ButtonGroup layoutBtnGrp;

	private javax.swing.JPanel layoutPnl;

	private javax.swing.JRadioButton coordinatesRad;

	private javax.swing.JRadioButton gridBagRad;

	// End of variables declaration//GEN-END:variables

	private CalendarPanel _object;
}
