// Stand-in for the PDF library's event base class: carries nothing itself.
package com.itextpdf.kernel.events;

public class Event {
}
