/*
 * Fetches one film's record from the OFDb XML interface and turns it into a map of field name to
 * string value. fetchMovie checks and rewrites the film link, downloads the XML, escapes stray
 * ampersands and then runs a SAX parse with this object as the handler. The characters,
 * startElement and endElement callbacks share textBuffer, listBuffer and entityState: characters
 * collects text, startElement clears the list buffer when a list element opens, and endElement
 * turns the text into a field value. After the parse, fetchMovie merges the caller's values,
 * optionally cleans the map and may load a cover image.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class OfdbMovieHandler extends DefaultHandler
{
    /**
     * Collected results, keyed by field names such as "titel", "fsk" or "laenge"; getTemplate and
     * fetchMovie read it after parsing.
     */
    protected HashMap<String, String> movieData = new HashMap<>();
    /**
     * When true, every field is taken; otherwise a field is filled only if fieldFlags maps its
     * name to 1.
     */
    protected boolean                   allFields;
    protected boolean                   sanitize;
    protected boolean                   parsed;
    /**
     * Loaded from the "ofdb" field settings in fetchMovie, and only when allFields is false;
     * endElement reads it only in that case.
     */
    protected HashMap<String, Integer>  fieldFlags;
    /**
     * Entity scanner state in characters: 0 outside a reference, 1 after '&', 2 after "&#".
     */
    private   int                       entityState;
    private   String                    entityBuffer;
    /**
     * Set on the error paths and by the Bild_URL element; while true, fetchMovie skips its final
     * loadImage call.
     */
    private   boolean                   failed;

    private String sourceUrl = null;
    /**
     * Shared between elements: name, country and genre lists collect "x, " pieces and audio or
     * subtitle tracks collect "x;" pieces until the closing list element strips the last
     * separator.
     */
    private String listBuffer = "";
    private String movieTitle = "";
    /**
     * Cleared only at the end of each element, so an element's value is all text since the
     * previous closing tag; trim removes the whitespace of container elements.
     */
    private String textBuffer = "";

    /**
     * Handler without a film link; allFields follows the global setting, and "ofdb" is not put
     * into movieData.
     */
    OfdbMovieHandler()
    {
        this.allFields   = AppSettings.takeAllFields;
        this.sanitize    = true;
        this.fieldFlags  = null;
        this.entityState = 0;
        this.entityBuffer = "";
        this.failed      = false;
    }

    /**
     * Stores the link under "ofdb" and forces field selection through fieldFlags, whatever the
     * global setting says.
     */
    OfdbMovieHandler( String ofdbUrl ) throws IOException
    {
        this.allFields    = false;
        this.sanitize     = true;
        this.fieldFlags   = null;
        this.entityState  = 0;
        this.entityBuffer = "";

        this.sourceUrl = ofdbUrl;
        this.movieData.put( "ofdb", this.sourceUrl );
    }

    /**
     * Same as the one-argument form, except that allFields follows the global setting.
     */
    OfdbMovieHandler( String ofdbUrl, byte flag ) throws IOException
    {
        this.allFields   = AppSettings.takeAllFields;
        this.sanitize    = true;
        this.fieldFlags  = null;
        this.entityState = 0;
        this.entityBuffer = "";

        this.sourceUrl = ofdbUrl;
        this.movieData.put( "ofdb", this.sourceUrl );
    }

    /**
     * Builds a map over the first 101 entries of AppSettings.fieldNames, so the result always has
     * those keys, with "" wherever no value was collected.
     */
    public final HashMap<String, String> getTemplate()
    {
        HashMap<String, String> retour = new HashMap<>();

        for( int i = 0; i < 101; i++ ) {
            if( !this.movieData.containsKey( AppSettings.fieldNames[ i ] ) ) {
                retour.put( AppSettings.fieldNames[ i ], "" );
            } else {
                retour.put( AppSettings.fieldNames[ i ], this.movieData.get( AppSettings.fieldNames[ i ] ) );
            }
        }

        return retour;
    }

    /**
     * Order matters: the link is checked and reduced to a numeric id before the request, the body
     * is checked before it is parsed, and the caller's values in hm are merged only after parsing
     * so that parsed values win.
     */
    public final void fetchMovie( String ofdbUrl, String ean, HashMap<String, String> hm ) throws Exception
    {
        // fieldFlags must be set before parsing, because endElement unboxes its entries whenever
        // allFields is false.
        if( !this.allFields ) {
            this.fieldFlags = AppSettings.getFieldSettings().get( "ofdb" );
        }

        this.failed = false;
        this.parsed = false;

        // Lower-casing and normalizing come first so that the prefix test below accepts links in
        // any letter case.
        ofdbUrl = ofdbUrl.toLowerCase().trim();
        ofdbUrl = AppUtils.normalizeUrl( ofdbUrl );

        if( !ofdbUrl.startsWith( "http://www.ofdb.de/view.php?page=film&fid=" ) ) {
            throw new Exception( "Die obige Url ist kein gültiger OFDb-Link!" );
        }

        // Element 0 may replace the link and element 1 the EAN; an empty string keeps the current
        // value.
        String[] ofdbValues = AppUtils.resolveOfdbLink( ofdbUrl, ean );

        if( !ofdbValues[ 0 ].equals( "" ) ) {
            ofdbUrl = ofdbValues[ 0 ];
        }

        if( !ofdbValues[ 1 ].equals( "" ) ) {
            ean = ofdbValues[ 1 ];
        }

        // Keeps only what follows the film prefix and drops everything from the first double quote
        // on, e.g. "...fid=1234\"x" becomes "1234".
        ofdbUrl = ofdbUrl.replace( "http://www.ofdb.de/view.php?page=film&fid=", "" ).replaceAll( "\".*", "" );
        String s;

        // Without an EAN the plain API address is used; with one, the EAN variant gets "&EAN=" and
        // the code appended.
        if( ean.equals( "" ) ) {
            s = AppSettings.ofdbApiUrl + ofdbUrl;
        } else {
            s = AppSettings.ofdbApiUrlWithEan + ofdbUrl + "&EAN=" + ean;
        }

        // The request is made only when the id is all digits, so a value like "12a" stops here
        // with an exception.
        if( ofdbUrl == null || !ofdbUrl.matches( "[0-9]+" ) ) {
            throw new Exception( "Die Film-ID \"" + ofdbUrl + "\" ist keine Zahl!" );
        }

        URLConnection urlConnection = AppUtils.openConnection( s );
        String        data;
        try( InputStream connectionStream = urlConnection.getInputStream() ) {
            // The body is read as UTF-8, and zero-width spaces are removed before the XML is
            // parsed.
            data = IOUtils.toString( connectionStream, StandardCharsets.UTF_8 ).replace( "\u200b", "" );
        }

        InputStream xmlInputStream;
        // An empty OFDb element means the id is unknown: the case is logged to ofdbError.log and
        // reported as an exception.
        if( data.contains( "<OFDb>\n</OFDb>" ) ) {
            AppUtils.logError( "ofdbError.log", (this.movieTitle + ": " + this.movieData.get( "ofdb" )), "URL-Fehler" );
            this.failed = true;
            throw new Exception( "Die Film-ID \"" + ofdbUrl + "\" ist in der OFDb nicht vorhanden!" );
        }

        if( !data.isEmpty() ) {
            xmlInputStream = new ByteArrayInputStream( data.getBytes( StandardCharsets.UTF_8 ) );
        } else {
            this.failed = true;
            throw new Exception( "Es konnte nicht auf die OFDb zugegriffen werden!" );
        }

        XMLReader xmlReader;
        xmlReader = XMLReaderFactory.createXMLReader();
        // external entities are never resolved
        xmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        xmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        xmlReader.setContentHandler( this );
        xmlReader.setErrorHandler( this );

        // bare ampersands between dashes are escaped so the XML stays well-formed
        final byte[]      ampersandPlaceholder = "-&-".getBytes( StandardCharsets.UTF_8 );
        final byte[]      xmlEntity            = "-&amp;-".getBytes( StandardCharsets.UTF_8 );
        AmpersandFilterStream ampersandFilter  = new AmpersandFilterStream( xmlInputStream, ampersandPlaceholder, xmlEntity );

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int                   b;

        // The filtered stream is drained into memory byte by byte, so the parser reads only the
        // rewritten bytes.
        while( -1 != (b = ampersandFilter.read()) ) {
            byteArrayOutputStream.write( b );
        }

        xmlInputStream = new ByteArrayInputStream( byteArrayOutputStream.toByteArray() );

        // A parse error is logged but not rethrown, so values read up to that point are still
        // merged and returned.
        try {
            xmlReader.parse( new InputSource( xmlInputStream ) );
            this.parsed = true;
        } catch( Exception ex ) {
            CsvImportDialog.logError( "XML-Parsing-Fehler bei: " + s + "\nFehler: " + ex.getMessage(), ex.getStackTrace() );
            this.parsed = false;
        }

        // A caller value fills a key only if the parse left it missing or empty; for example, a
        // parsed "titel" is kept while an absent "label" is taken from hm.
        if( hm != null ) {

            for( String key : hm.keySet() ) {
                if( !this.movieData.containsKey( key ) || this.movieData.get( key ).toString().equals( "" ) ) {
                    this.movieData.put( key, hm.get( key ).toString() );
                }
            }
        }

        // A link resolved by resolveOfdbLink replaces the "ofdb" entry, but only if the map
        // already holds that key.
        if( !ofdbValues[ 0 ].equals( "" ) ) {
            if( this.movieData.containsKey( "ofdb" ) ) {
                this.movieData.put( "ofdb", ofdbValues[ 0 ] );
            }
        }

        if( this.sanitize ) {
            this.movieData = AppUtils.cleanValues( this.movieData );
        }

        // Reached only after a clean parse with no failure and no cover URL handled, and only if
        // the cover field is selected.
        if( this.parsed && !this.failed ) {
            if( this.allFields || this.fieldFlags.get( "bild" ) == 1 ) {
                this.loadImage( "https://ssl.ofdb.de/images/film/na.gif" );
            }
        }
    }

    /**
     * Downloads a cover only when no file for the current "bild" value exists under coverDir and
     * the URL ends in .jpg, .png or .gif (any case) but not in /na.gif. A download result of
     * "#Feh#ler#" is logged as an unsupported CMYK image and keeps the old "bild"; any other
     * result becomes the new "bild".
     */
    private void loadImage( String s )
    {
        if( s != null ) {

            if( !(new File( AppSettings.coverDir + this.movieData.get( "bild" ) )).isFile() ) {
                if( (Pattern.matches( "(?i).*\\.jpg", s.trim() ) || Pattern.matches( "(?i).*\\.png", s.trim() ) || Pattern.matches( "(?i).*\\.gif", s.trim() )) && !Pattern.matches( "(?i).*/na\\.gif", s.trim() ) ) {
                    s = AppUtils.downloadImage( s, this.movieTitle, "ofdb" );
                    if( s.equals( "#Feh#ler#" ) ) {
                        AppUtils.logError( "ofdbError.log", (this.movieTitle + ": " + this.movieData.get( "ofdb" )), "unsupported CMYK image type" );
                    } else {
                        this.movieData.put( "bild", s );
                    }
                }
            }
        }
    }

    /**
     * Opening a list element clears listBuffer so its items don't mix with those of an earlier
     * list; Titel also clears the title used in log messages.
     */
    @Override
    public void startElement( String namespaceURI, String localName, String qName, Attributes attributes )
    {
        if( qName.equals( "Titel" ) ) {
            this.movieTitle = "";
            this.listBuffer = "";
        }
        if( qName.equals( "Darsteller" ) ) {
            this.listBuffer = "";
        }
        if( qName.equals( "Regie" ) ) {
            this.listBuffer = "";
        }
        if( qName.equals( "Laenderliste" ) ) {
            this.listBuffer = "";
        }
        if( qName.equals( "Genreliste" ) ) {
            this.listBuffer = "";
        }
        if( qName.equals( "Tonspuren" ) ) {
            this.listBuffer = "";
        }
        if( qName.equals( "Untertitel" ) ) {
            this.listBuffer = "";
        }
    }

    /**
     * Each closing tag is matched by name against fixed element names, and for a selected field
     * its text is unescaped and stored. Values that can't be mapped set fehler, which logs the
     * element and its text once at the end. The text buffer is cleared last, for every element.
     */
    @Override
    public void endElement( String namespaceURI, String localName, String qName )
    {
        boolean fehler = false;

        // The German title always feeds movieTitle for log messages, even when the title field
        // isn't selected.
        if( qName.equals( "Deutsch" ) ) {
            String s = StringEscapeUtils.unescapeHtml( this.textBuffer.trim() );

            this.movieTitle = AppUtils.formatTitle( s );
            if( this.allFields || this.fieldFlags.get( "titel" ) == 1 ) {
                this.movieData.put( "titel_ofdb", s );
                this.movieData.put( "titel", this.movieTitle );
            }
        }

        if( qName.equals( "Original" ) ) {
            if( this.allFields || this.fieldFlags.get( "originaltitel" ) == 1 ) {
                String s = StringEscapeUtils.unescapeHtml( this.textBuffer.trim() );

                this.movieData.put( "originaltitel_ofdb", s );
                this.movieData.put( "originaltitel", AppUtils.formatTitle( s ) );
            }
        }

        if( qName.equals( "Alternativ" ) ) {
            if( this.allFields || this.fieldFlags.get( "alternativtitel" ) == 1 ) {
                // Alternative titles are joined with "|", so a "|" inside one title becomes "-";
                // e.g. "A" and "B|C" give "A|B-C".
                this.listBuffer += (this.listBuffer.isEmpty() ? "" : "|") + AppUtils.formatTitle( StringEscapeUtils.unescapeHtml( this.textBuffer.trim().replace( "|", "-" ) ) );
                this.movieData.put( "alternativtitel", AppUtils.formatTitle( this.listBuffer ) );
            }
        }

        if( qName.equals( "Jahr" ) ) {
            if( this.allFields || this.fieldFlags.get( "erscheinungsjahr" ) == 1 ) {
                this.movieData.put( "erscheinungsjahr", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        if( qName.equals( "Inhalt" ) ) {
            if( this.allFields || this.fieldFlags.get( "inhalt" ) == 1 ) {
                this.movieData.put( "inhalt", AppUtils.formatText( StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) ) );
            }
        }

        // GNote, if it appears after Note and isn't "0.00", overwrites it; a zero GNote leaves
        // Note's value.
        if( qName.equals( "Note" ) ) {
            if( this.allFields || this.fieldFlags.get( "note" ) == 1 ) {
                this.movieData.put( "note", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        if( qName.equals( "GNote" ) ) {
            if( this.allFields || this.fieldFlags.get( "note" ) == 1 ) {
                if( !this.textBuffer.trim().equals( "0.00" ) ) {
                    this.movieData.put( "note", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
                }
            }
        }

        if( qName.equals( "Stimmen" ) ) {
            if( this.allFields || this.fieldFlags.get( "stimmen" ) == 1 ) {
                this.movieData.put( "stimmen", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        if( qName.equals( "Platz" ) ) {
            if( this.allFields || this.fieldFlags.get( "platz" ) == 1 ) {
                this.movieData.put( "platz", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        if( qName.equals( "IMDb" ) ) {
            if( this.allFields || this.fieldFlags.get( "imdb" ) == 1 ) {
                this.movieData.put( "imdb", StringEscapeUtils.unescapeHtml( AppUtils.extractImdbId( this.textBuffer.trim() ) ) );
            }
        }

        if( qName.equals( "Bild_URL" ) ) {

            // The cover is loaded from the resolved URL right away, and failed is set so that
            // fetchMovie doesn't follow it with a placeholder.
            if( this.allFields || this.fieldFlags.get( "bild" ) == 1 ) {
                this.loadImage( AppUtils.resolveImageUrl( this.textBuffer.trim() ) );
                this.failed = true;
            }
        }

        // Names collect as "x, " pieces; Darsteller and Regie each store the buffer without its
        // final ", ", e.g. "A, B, " becomes "A, B".
        if( qName.equals( "Name" ) ) {
            if( !this.textBuffer.trim().equals( "" ) ) {
                this.listBuffer += StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) + ", ";
            }
        }

        if( qName.equals( "Darsteller" ) ) {
            if( this.allFields || this.fieldFlags.get( "darsteller" ) == 1 ) {

                // A length above 2 means at least one name was added; otherwise the field is left
                // untouched.
                if( this.listBuffer.length() > 2 ) {
                    this.movieData.put( "darsteller", this.listBuffer.substring( 0, (this.listBuffer.length() - 2) ) );
                }
            }
        }

        if( qName.equals( "Regie" ) ) {
            if( this.allFields || this.fieldFlags.get( "regie" ) == 1 ) {
                if( this.listBuffer.length() > 2 ) {
                    this.movieData.put( "regie", this.listBuffer.substring( 0, (this.listBuffer.length() - 2) ) );
                }
            }
        }

        // Countries collect like names, and Laenderliste stores them without the trailing ", ".
        if( qName.equals( "Land" ) ) {
            if( !this.textBuffer.trim().equals( "" ) ) {
                this.listBuffer += StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) + ", ";
            }
        }

        if( qName.equals( "Laenderliste" ) ) {
            if( this.allFields || this.fieldFlags.get( "herstellungsland" ) == 1 ) {
                if( this.listBuffer.length() > 2 ) {
                    this.movieData.put( "herstellungsland", this.listBuffer.substring( 0, (this.listBuffer.length() - 2) ) );
                }
            }
        }

        // Genres collect the same way and are stored by Genreliste.
        if( qName.equals( "Genre" ) ) {
            if( !this.textBuffer.trim().equals( "" ) ) {
                this.listBuffer += StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) + ", ";
            }
        }

        if( qName.equals( "Genreliste" ) ) {
            if( this.allFields || this.fieldFlags.get( "genre" ) == 1 ) {
                if( this.listBuffer.length() > 2 ) {
                    this.movieData.put( "genre", this.listBuffer.substring( 0, (this.listBuffer.length() - 2) ) );
                }
            }
        }

        if( qName.equals( "AutorID" ) ) {
            if( this.allFields || this.fieldFlags.get( "authorid" ) == 1 ) {
                this.movieData.put( "authorid", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        if( qName.equals( "Autor" ) ) {
            if( this.allFields || this.fieldFlags.get( "authornick" ) == 1 ) {
                this.movieData.put( "authornick", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        // Maps the rating text to one of the numbers 0, 6, 12, 16, 18, 19 or 20. Keywords are
        // checked first; otherwise the first number in the text is used, e.g. "fsk 16" gives 16.
        // Any other result is logged, except when the text is empty or "ungeprüft".
        if( qName.equals( "Freigabe" ) ) {
            if( this.allFields || this.fieldFlags.get( "fsk" ) == 1 ) {
                String fsk = StringEscapeUtils.unescapeHtml( this.textBuffer.trim().toLowerCase() );
                int fskVal = -1;

                if( fsk.contains( "spio" ) || fsk.contains( "juristisch" ) ) {
                    fskVal = 19;
                } else if( fsk.equals( "ungeprüft" ) && AppSettings.markUnrated ) {
                    fskVal = 20;
                } else if( fsk.equals( "fsk o.a." ) ) {
                    fskVal = 0;
                } else if( fsk.equals( "info-/lehr-programm" ) ) {
                    fskVal = 1;
                }

                if( fskVal == -1 ) {
                    Matcher  matcher = Pattern.compile( "\\d+" ).matcher( fsk );
                    if( matcher.find() ) {
                        fskVal = Integer.parseInt( matcher.group() );
                    }
                }

                if( fskVal == 0 || fskVal == 6 || fskVal == 12 || fskVal == 16 || fskVal == 18 || fskVal == 19 || fskVal == 20 ) {
                    this.movieData.put( "fsk", String.valueOf( fskVal ) );
                } else {
                    if( !fsk.equals( "" ) ) {
                        if( !fsk.equals( "ungeprüft" ) ) {
                            fehler = true;
                        }
                    }
                }

            }
        }

        // Stores a running time in minutes, or in whole hours for an hour:minute value. After
        // lower-casing, "rv: " and "lf: " are removed and everything from " min" on is cut.
        if( qName.equals( "Laufzeit" ) ) {
            if( this.allFields || this.fieldFlags.get( "laenge" ) == 1 ) {
                String s = StringEscapeUtils.unescapeHtml( this.textBuffer.trim().toLowerCase().replace( "rv: ", "" ).replace( "lf: ", "" ) );

                if( !s.isEmpty() ) {
                    int partDuration = s.indexOf( " min" );
                    if( partDuration > 0 ) {
                        s = s.substring( 0, partDuration ).trim();
                    }

                    partDuration = s.indexOf( ":" );
                    // With a colon, 30 or more minutes round the hour up, e.g. "1:45" gives 2 and
                    // "1:20" gives 1; a part that isn't a number is logged.
                    if( partDuration > 0 ) {
                        int hour;
                        int min;
                        try {
                            hour = Integer.parseInt( s.substring( 0, partDuration ) );
                            min = Integer.parseInt( s.substring( partDuration + 1 ) );

                            if( min > 29 ) {
                                hour++;
                            }

                            this.movieData.put( "laenge", String.valueOf( hour ) );
                        } catch( Exception ex ) {
                            fehler = true;
                        }
                    } else {
                        // Without a colon the first number is used, e.g. "98 min" gives 98; no
                        // number, or 0, is logged.
                        partDuration = 0;
                        Matcher  matcher = Pattern.compile( "\\d+" ).matcher( s );
                        if( matcher.find() ) {
                            partDuration = Integer.parseInt( matcher.group() );
                        }

                        if( partDuration == 0 ) {
                            fehler = true;
                        } else {
                            this.movieData.put( "laenge", String.valueOf( partDuration ) );
                        }
                    }
                }
            }
        }

        // The EAN is always stored, whatever allFields and fieldFlags say.
        if( qName.equals( "EAN" ) ) {
            this.movieData.put( "ean", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
        }

        if( qName.equals( "Label" ) ) {
            if( this.allFields || this.fieldFlags.get( "label" ) == 1 ) {
                this.movieData.put( "label", StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
            }
        }

        // Commas become dots and the text is cut to 6 characters; the first allowed value starting
        // with it is stored, e.g. "1,78:1" matches a value starting with "1.78:1". Empty text or
        // no match is logged.
        if( qName.equals( "Bildformat" ) ) {
            if( this.allFields || this.fieldFlags.get( "bildformat" ) == 1 ) {
                String bf = StringEscapeUtils.unescapeHtml( this.textBuffer.trim() );
                bf = bf.replace( ",", "." );

                if( bf.length() > 6 ) {
                    bf = bf.substring( 0, 6 );
                }

                String[] authorizedValues = AppSettings.getListValues();

                fehler = true;
                for( int i = 0; i < authorizedValues.length; i++ ) {
                    if( !bf.isEmpty() && authorizedValues[ i ].startsWith( bf ) ) {
                        this.movieData.put( "bildformat", authorizedValues[ i ] );
                        fehler = false;
                        break;
                    }
                }
            }
        }

        if( qName.equals( "Typ" ) ) {
            if( this.allFields || this.fieldFlags.get( "medientyp" ) == 1 ) {
                String typ = StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ).toLowerCase();

                // The combined test must come before the plain blu-ray test; otherwise a type that
                // mentions both would be stored as "bluray".
                if( typ.contains( "hd" ) && typ.contains( "blu-ray" ) ) {
                    this.movieData.put( "medientyp", StringEscapeUtils.unescapeHtml( "bluray4k" ) );
                } else if( typ.contains( "blu-ray" ) ) {
                    this.movieData.put( "medientyp", StringEscapeUtils.unescapeHtml( "bluray" ) );
                } else if( typ.contains( "dvd" ) ) {
                    this.movieData.put( "medientyp", StringEscapeUtils.unescapeHtml( "dvd" ) );
                } else {
                    fehler = true;
                }
            }
        }

        // Each Spur_ element adds its text plus ";", and Tonspuren or Untertitel then use the
        // collected list.
        if( qName.startsWith( "Spur_" ) ) {
            this.listBuffer += StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) + ";";
        }

        if( qName.equals( "Tonspuren" ) ) {
            if( this.allFields || this.fieldFlags.get( "sprache" ) == 1 ) {

                // The final ";" is removed, and each track not among the allowed values is logged;
                // all tracks are stored anyway.
                if( this.listBuffer.length() > 1 ) {
                    this.listBuffer = this.listBuffer.substring( 0, (this.listBuffer.length() - 1) );

                    ArrayList<String> languages = new ArrayList<>( Arrays.asList( AppSettings.getListValues() ) );

                    String[] li = this.listBuffer.split( ";" );
                    for( int i = 0; i < li.length; i++ ) {
                        if( !languages.contains( li[ i ] ) ) {
                            AppUtils.logError( "ofdbError.log", (this.movieTitle + ": " + this.movieData.get( "ofdb" )), qName + " : " + li[ i ] );
                        }
                    }

                    this.movieData.put( "sprache", this.listBuffer );
                }
            }
        }

        if( qName.equals( "Untertitel" ) ) {
            if( this.allFields || this.fieldFlags.get( "untertitel" ) == 1 ) {
                // Subtitles are stored one per line, e.g. "de;en;" becomes "de\nen".
                if( this.listBuffer.length() > 1 ) {
                    this.movieData.put( "untertitel", this.listBuffer.substring( 0, (this.listBuffer.length() - 1) ).replace( ";", "\n" ) );
                }
            }
        }

        if( fehler ) {
            AppUtils.logError( "ofdbError.log", (this.movieTitle + ": " + this.movieData.get( "ofdb" )), qName + " : " + StringEscapeUtils.unescapeHtml( this.textBuffer.trim() ) );
        }

        this.textBuffer = "";
    }

    // collects element text and decodes numeric character references (&#NNN;) itself
    @Override
    public void characters( char[] ch, int start, int end )
    {
        for( int i = start; i < start + end; i++ ) {
            // Any '&' starts a new reference, even while one is pending.
            if( ch[ i ] == '&' ) {
                this.entityState = 1;
                this.entityBuffer += ch[ i ];
            } else if( this.entityState == 1 && ch[ i ] == '#' ) {
                this.entityState = 2;
                this.entityBuffer += ch[ i ];
            } else if( this.entityState == 2 && String.valueOf( ch[ i ] ).matches( "[0-9]+" ) ) {
                this.entityBuffer += ch[ i ];
            } else if( this.entityState == 2 && String.valueOf( ch[ i ] ).matches( ";" ) ) {
                // The digits between "&#" and ";" become one char. For example "&#252;" appends
                // the character with code 252.
                char c          = (char) Integer.parseInt( this.entityBuffer.replaceAll( "\\&#", "" ) );
                this.textBuffer += c;
                this.entityState  = 0;
                this.entityBuffer = "";
            } else if( !this.entityBuffer.isEmpty() ) {
                this.textBuffer   += this.entityBuffer + ch[ i ];
                this.entityState  = 0;
                this.entityBuffer = "";
            } else {
                this.textBuffer += ch[ i ];
            }
        }
    }

}
