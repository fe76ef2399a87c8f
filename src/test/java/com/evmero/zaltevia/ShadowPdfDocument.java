/*
 * Replaces Android's PdfDocument in Robolectric tests by rasterizing each page. startPage hands
 * out a Page whose canvas draws into a white bitmap of the page's size, and finishPage records
 * that page's info. writeTo then builds a minimal PDF in which each finished page shows its bitmap
 * as one JPEG. startPage and finishPage must alternate with one page open at a time, and after
 * close every start, finish or write throws.
 */
package com.evmero.zaltevia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Android's PDF writer (android.graphics.pdf.PdfDocument), whose native part the host lacks (its
 * document is closed from the start). Each page's canvas draws into a bitmap of the page's size;
 * writeTo writes a PDF with each page as one JPEG picture. It does not keep text or vectors as such.
 * Use with @Config(shadows = ShadowPdfDocument.class) (AppStart has it).
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Info of finished pages in finish order; writeTo writes only these, so a page still open is
     * left out.
     */
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    /**
     * Bitmaps in start order; index i pairs with infos index i because only one page can be open
     * at a time.
     */
    private final List<Bitmap> pages = new ArrayList<>();
    private PdfDocument.Page current;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed || current != null) {
            throw new IllegalStateException(closed ? "document is closed!" : "current page not finished!");
        }
        Bitmap page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is transparent and JPEG keeps no alpha, so the page is filled
        // with opaque white first and undrawn areas read as blank paper.
        page.eraseColor(0xFFFFFFFF);
        pages.add(page);
        // Apps cannot construct a Page, so reflection builds one around a canvas on this page's
        // bitmap.
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class, ClassParameter.from(Canvas.class, new Canvas(page)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Identity check: only the Page returned by the latest startPage may be finished.
        if (closed || page != current) {
            throw new IllegalStateException(closed ? "document is closed!" : "invalid page");
        }
        infos.add(page.getInfo());
        current = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return new ArrayList<>(infos);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = infos.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Page i gets object number 3+3i, so with two pages Kids reads 3 0 R 6 0 R.
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        write(pdf, "%PDF-1.4\n");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) { // objects 3i+3: page, 3i+4: its content, 3i+5: its picture
            int w = infos.get(i).getPageWidth(), h = infos.get(i).getPageHeight();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            pages.get(i).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents " + (4 + 3 * i)
                    + " 0 R /Resources << /XObject << /P " + (5 + 3 * i) + " 0 R >> >> >>");
            // Scales the unit-square image to w by h points, so the JPEG fills the MediaBox.
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /P Do Q";
            // Length counts chars, which equals bytes because write encodes one byte per
            // ISO-8859-1 char.
            object(pdf, offsets, "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream");
            // The picture's stream is binary JPEG data, so it is written by hand rather than
            // through object(). Adding its offset first keeps its object number 5+3i equal to
            // offsets.size().
            offsets.add(pdf.size());
            write(pdf, (5 + 3 * i) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(pdf);
            write(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        // Entry 0 is the free list head, and each used entry is exactly 20 bytes; two pages give
        // objects 1 to 8 and a count of 9.
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    @Implementation
    protected void close() {
        closed = true;
        current = null;
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) {
        // The object number is offsets.size() after the add, so objects are numbered 1, 2, 3 in
        // write order and each offset sits at index number-1.
        offsets.add(pdf.size());
        write(pdf, (offsets.size()) + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        pdf.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
