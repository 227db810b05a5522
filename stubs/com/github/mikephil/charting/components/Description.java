/* Stand-in for MPAndroidChart's Description (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. Nothing is drawn. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase { }
