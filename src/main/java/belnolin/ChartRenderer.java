package belnolin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ChartRenderer {
	
	private FileOutputStream 	fileOut;
	/**
	 * Palette de couleurs utilisée dans la construction du graphique.
	 */
	private Color[] palette =  {new Color(174,215,255), new Color(116,205,207), new Color(255,170,170), new Color(255,255,103), 
								new Color(204,52,255), new Color(215,174,255), new Color(226,197,197), new Color(225,225,225), 
								new Color(255,102,0), new Color(112,112,112),new Color(0,0,0), new Color(255,0,0), new Color(0,255,0), 
								new Color(0,0,255), new Color(127,127,127),new Color(255,153,0),new Color(255,255,255), 
								new Color(153,0,0), new Color(153,153,0),new Color(255,255,0)};
	int		width,height;
	/**
	 * @param samples 		Vecteur de pourcentages des objets représentés
	 * @param labels		Legendes associé à l'objet.
	 */
	public RenderedImage renderPieChart( int nbSamples, String labels[] , int samples[])
	{
		// Surface du graphique : 360° (appelé sample)
		int graphicSurface = 360;
		// Variable util
		int angleDepart = 0;
		int ombrage = 0;
		// Taille de la palette
		int nbOfColor = this.palette.length;
		this.width = 200;
		this.height = 200;
		BufferedImage bimage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D draw = bimage.createGraphics();
		draw.setColor(Color.WHITE);
		draw.fillRect(0,0,this.width,this.height);
		// The disc is first filled with palette[0], so any share of the 360 degrees that rounding
		// loses shows up as that colour.
		draw.setColor(this.palette[0]);
		draw.fillOval(0,0,this.width, this.height);
		// On dessine les arcs.	
		int len;
		if ( nbSamples != 0 ) {
			int curColor = 0;
			for (int i=0;i<labels.length;i++) {
				// Integer division happens before Math.round, so each slice is truncated: 1 of 3
				// samples gives 120 degrees, but 1 of 7 gives 51 instead of 51.4, and the gaps add
				// up. nbSamples should be the sum of samples, and labels must not be longer than
				// samples.
				len = Math.round(samples[i]*graphicSurface/nbSamples);
				if ( ombrage != 0 ) {
					Color shade = this.palette[curColor];
					for (int j=0;j<ombrage;j++)
						shade = shade.darker();
					draw.setColor(shade);
				} 
				else draw.setColor(this.palette[curColor]);
				draw.fillArc(0,0,this.width,this.height,angleDepart,len);
				angleDepart = angleDepart + len;
				curColor++;
				// The wrap happens at length-1, so the last palette colour is never used. Each
				// full cycle darkens the colours one more step so that slices stay distinct.
				if ( curColor == nbOfColor-1 ) { 
					curColor = 0; 
					ombrage++;
				}
			}
		}
		draw.dispose();
		draw = null;
		return bimage;
	}		
	/**
	 * Dessine un simple camembert avec une palette de couleur. Les couleurs sont longues à regénerer
	 * c'est pourquoi 20 couleurs prédéfinies suffiront si c'est pour faire des petites stats rapides.  
	 * Si le nombre total d'échantillon demandé dépasse 20, on utilise des ombrages
	 * aux couleurs d'origine.
	 * @param	samples		Le camembert s'articule autour des valeurs définies du tableau samples. 
	 */
	public RenderedImage renderPieChart( int nbSamples ,int samples[]) 
	{
		// Surface du graphique : 360° (appelé sample)
		int graphicSurface = 360;
		// Angle de départ
		int angleDepart = 0;
		// On compare : Si on doit afficher un nombre de samples plus grand que ceux prédéfinis,
		// il faudra gérer une colorisation différente (à base d'ombrage des couleurs d'origine).
		int ombrage = 0;
		// Taille de la palette
		int nbOfColor = this.palette.length;
		this.width = 200;
		this.height = 200;
		BufferedImage bimage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D draw = bimage.createGraphics();
		// Blanc par défaut pour tout le rectangle.
		draw.setColor(Color.WHITE);
		draw.fillRect(0,0,this.width,this.height);
		// On prépare le champ.
		draw.setColor(this.palette[0]);
		draw.fillOval(0,0,this.width, this.height);
		// On dessine les arcs.	
		int len;
		if ( nbSamples != 0 ) {
			int curColor = 0;
			for (int i=0;i<samples.length;i++) {
				// Same truncated angle as the labelled version, for example 2 of 7 gives 102
				// degrees.
				len = Math.round(samples[i]*graphicSurface/nbSamples);
				if ( ombrage != 0 ) {
					Color shade = this.palette[curColor];
					for (int j=0;j<ombrage;j++)
						shade = shade.darker();
					draw.setColor(shade);
				} 
				else draw.setColor(this.palette[curColor]);
				draw.fillArc(0,0,this.width,this.height,angleDepart,len);
				angleDepart = angleDepart + len;
				curColor++;
				if ( curColor == nbOfColor-1 ) { 
					curColor = 0; 
					ombrage++;
				}
			}
		}
		draw.dispose();
		draw = null;
		return bimage;
	}
	/**
	 * Courbe avec des dates au dessous de l'axe. 
	 * Les dates font parties du premier vecteur.
	 * Les dimensions du graphique sont adaptées au nombre de jours et nombre de hits maximum.
	 * On affiche également une ligne horizontale à mi-hauteur.
	 */
	public RenderedImage renderBarChart( int maximum , String labels[], int samples[])
	{
		int nombreJours = labels.length , i;
		int xCoords[] = new int[nombreJours];
		this.height = 200 + 30;
		int espace;
		// 400/nombreJours is below 1 only for more than 400 days; then each day gets 2 pixels. An
		// empty labels array divides by zero.
		if ( 400/nombreJours < 1 ) {
			this.width = (nombreJours*2) + 30;
			espace = 2;
		}
		else {
			// Plus grand espacement tel que nombreJours*espace reste <= 400.
			int essai = 2;
			espace = 2;
			// Picks the widest spacing that fits 400 pixels, for example 30 days gives 13 (390
			// pixels), and the width is 29*13+30=407.
			while ((nombreJours*essai)<=400) {
				essai++;				
				if ((nombreJours*essai)>400)
					break;
				espace = essai;
			}
			this.width = ((nombreJours-1)*espace) + 30;
		}
		for (i=0;i<nombreJours;i++){
			xCoords[i] = (i * espace) + 10;
			// Scaled to 200 pixels as in renderLineChart, multiplying before dividing; maximum must be
			// non-zero. The caller's samples array is changed in place into y pixel values and cannot
			// be reused afterwards.
			samples[i] = (this.height - samples[i]*200/maximum) - 30;
		}
		BufferedImage bimage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D draw = bimage.createGraphics();
		draw.setColor(Color.WHITE);
		draw.fillRect(0,0,this.width,this.height);
		// Ligne de frontière.
		draw.setColor(Color.RED);
		// The red line marks half the height of the plot area, which is half of maximum.
		draw.drawLine(10,(this.height - 30)/2,this.width-20,(this.height - 30)/2);
		// Etiquette.
		draw.setColor(Color.BLACK);
		draw.drawString(Integer.toString(maximum),15,10);
		// Coord système.	
		draw.drawLine(10,0,10,this.height - 30);
		draw.drawLine(10,0,7,4);
		draw.drawLine(10,0,13,4);
		draw.drawLine(10,this.height - 31,this.width - 20,this.height - 31);
		draw.drawLine(this.width - 20,this.height - 31,this.width - 24,this.height - 27);				
		draw.drawLine(this.width - 20,this.height - 31,this.width - 24,this.height - 35);
		// Dates.
		for (i=0;i<nombreJours;i++){
			// Les marques de graduation.
			if (i!=(nombreJours-1))
				draw.drawLine((i*espace)+10,this.height - 31,(i*espace)+10,(this.height - 31)+2);
			// Every date is labelled only when the spacing is wider than 20 pixels; otherwise only
			// the first and last dates are shown.
			if ( espace > 20 )
				draw.drawString(labels[i],(i*espace)+5,this.height - 10);				
		}
		if ( espace <= 20 ) {
			draw.drawString(labels[0],0,this.height - 10);
			draw.drawString(labels[nombreJours-1],this.width - 30,this.height - 10);
		}
		// Plot.
		draw.setColor(Color.BLUE);
		// On trace les saturations.
		for (i=0;i<nombreJours;i++){
			// The whole polyline is drawn once on each pass, nombreJours times, which gives the
			// same picture as drawing it once.
			draw.drawPolyline(xCoords,samples,nombreJours);
		}
		draw.dispose();
		draw = null;
		return bimage;
	}
	
	public RenderedImage renderLineChart( int maximum , String labels[], int samples[])
	{
		int nombreJours = labels.length , i;
		int xCoords[] = new int[nombreJours];
		int toggle = 0;
		this.height = 200 + 30;
		int espace;
		if ( 400/nombreJours < 1 ) {
			this.width = (nombreJours*2) + 30;
			espace = 2;
		}
		else {
			// Plus grand espacement tel que nombreJours*espace reste <= 400.
			int essai = 2;
			espace = 2;
			while ((nombreJours*essai)<=400) {
				essai++;				
				if ((nombreJours*essai)>400)
					break;
				espace = essai;
			}
			this.width = ((nombreJours-1)*espace) + 30;
		}
		for (i=0;i<nombreJours;i++){
			xCoords[i] = (i * espace) + 10;
			// Values are scaled to 200 pixels above the axis at y=height-31, with the
			// multiplication done before the division: maximum 50 and a value of 25 give y=99.
			// This also rewrites the caller's array in place, and maximum must be non-zero.
			samples[i] = (this.height - 31) - samples[i]*200/maximum;
		}
		BufferedImage bimage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D draw = bimage.createGraphics();
		draw.setColor(Color.WHITE);
		draw.fillRect(0,0,this.width,this.height);
		// Ligne de frontière.
		draw.setColor(Color.RED);
		draw.drawLine(10,(this.height - 30)/2,this.width-20,(this.height - 30)/2);
		// Etiquette.
		draw.setColor(Color.BLACK);
		draw.drawString(Integer.toString(maximum),15,10);
		// Coord système.	
		draw.drawLine(10,0,10,this.height - 30);
		draw.drawLine(10,0,7,4);
		draw.drawLine(10,0,13,4);
		draw.drawLine(10,this.height - 31,this.width - 20,this.height - 31);
		draw.drawLine(this.width - 20,this.height - 31,this.width - 24,this.height - 27);				
		draw.drawLine(this.width - 20,this.height - 31,this.width - 24,this.height - 35);
		// Dates.
		for (i=0;i<nombreJours;i++){
			// Les marques de graduation.
			if (i!=(nombreJours-1))
				draw.drawLine((i*espace)+10,this.height - 31,(i*espace)+10,(this.height - 31)+2);
			if ( espace > 20 )
				draw.drawString(labels[i],(i*espace)+5,this.height - 10);				
		}
		if ( espace <= 20 ) {
			draw.drawString(labels[0],0,this.height - 10);
			draw.drawString(labels[nombreJours-1],this.width - 30,this.height - 10);
		}
		// On trace les saturations.
		for (i=0;i<nombreJours-1;i++){
			if ( toggle == 0 ) { draw.setColor(Color.BLUE); toggle = 1;}
			else { draw.setColor(Color.CYAN); toggle = 0; }
			draw.fillRect(xCoords[i],samples[i],espace,(this.height - 31)-samples[i]);			
		}
		draw.dispose();
		draw = null;
		return bimage;
	}
	/**
	 * Sauvegarde l'image sur disque dur.
	 */
	public boolean saveImage(String imageName, String imageFormat, String dir, RenderedImage image)
	{
		try {
			// imageFormat is used both as the file extension and as the ImageIO format name, so it
			// must be a name ImageIO can write, such as "png".
			this.fileOut = new FileOutputStream(dir+System.getProperty("file.separator")+imageName+"."+imageFormat);
			ImageIO.write(image,imageFormat,this.fileOut);
			this.fileOut.close();
			fileOut = null;
		}
		catch (IOException e) {
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}
	
	/**
	 * Définition des couleurs utilisées sous la forme RGB hexadécimal (pour les cellules de la table principale)
	 */
	public String[] getPaletteHex()
	{
		// Entry i is the hex of the chart colour palette[i], so table cells match the slices.
		String[] palette = {"AED7FF", "74CDCF", "FFAAAA", "FFFF67", 
							"CC34FF", "D7AEFF", "E2C5C5", "E1E1E1", 
							"FF6600", "707070", "000000", "FF0000", 
							"00FF00", "0000FF", "7F7F7F", "FF9900",
							"FFFFFF", "990000", "999900", "FFFF00"};
		return palette;
	}		
}
